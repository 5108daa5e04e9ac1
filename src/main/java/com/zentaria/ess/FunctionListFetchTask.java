/*
 * Runnable that fetches the employee's function list with method Sys_Get_FunctionListNew, decrypts
 * it and reports the outcome to the MemberCenter handler. It sends what 1 with the decrypted text
 * on success, and what 3 when the result is null or empty or any exception is thrown.
 */
package com.zentaria.ess;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class FunctionListFetchTask implements Runnable {
	final MemberCenter center;
	String empNo = "";

	public FunctionListFetchTask(MemberCenter ma, String empNo) {
		center = ma;
		this.empNo = empNo;
	}

	@Override
	public void run() {
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("method", "Sys_Get_FunctionListNew"));
			params.add(new BasicNameValuePair("EmpNo", empNo));
			params.add(new BasicNameValuePair("VersionType", "A"));
			RequestBuilder builder = new RequestBuilder();
			String result = builder.request(params);
			result = DesTool.decrypt(result);

			if ((result == null) || (result.equals(""))) {
				Message msg = new Message();
				msg.what = 3;
				center.handler.sendMessage(msg);
			} else {
				// Replace the cached function list with the fresh one
				center.cacheStore.remove("commentString");
				center.cacheStore.putString("commentString", result);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				center.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 3;
			center.handler.sendMessage(msg);
		}
	}
}
