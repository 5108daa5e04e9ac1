/*
 * Submits a spit entry of a given type for an employee on a background thread and reports the
 * result to SpitController's handler. The request sends method Sys_Add_SpitInfo with empno,
 * spittypeid and spitinfo. The decrypted reply maps to 56 or 57, and any exception after the
 * request maps to 999.
 */
package com.zentaria.utilities;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 添加吐槽網路服務
 * 
 *
 */

final class AddSpitThread extends Thread {
	final SpitController host;

	private String empNo;// 工號

	private String spitTypeId;
	private String spitInfo;

	AddSpitThread(SpitController paramSpitController, String paramString1,
			String paramString2, String paramString3) {
		this.host = paramSpitController;
		this.empNo = paramString1;
		this.spitTypeId = paramString2;
		this.spitInfo = paramString3;

	}

	public final void run() {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method",
				"Sys_Add_SpitInfo"));
		nameValuePairs.add(new BasicNameValuePair("empno",
				empNo));
		nameValuePairs.add(new BasicNameValuePair("spittypeid",
				spitTypeId));
		nameValuePairs
				.add(new BasicNameValuePair("spitinfo", spitInfo));
		String requstResultString = null;
		RequestBuilder localRequestBuilder = new RequestBuilder();
		// 发帖子
		requstResultString = localRequestBuilder.request(nameValuePairs);
		try {
			requstResultString = DesTool.decrypt(requstResultString);
			// Because of trim, a reply of " 1 " still counts as success, while "01" or "1.0" count
			// as failure and send 57.
			if (requstResultString.trim().equals("1")) {

				Message localMessage = new Message();
				localMessage.what = 56;

				this.host.handler.sendMessage(localMessage);
			} else {
				Message localMessage = new Message();
				localMessage.what = 57;
				this.host.handler.sendMessage(localMessage);
			}
		} catch (Exception e) {

			Message localMessage = new Message();
			localMessage.what = 999;
			this.host.handler.sendMessage(localMessage);

		}
	}

}
