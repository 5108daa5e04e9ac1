/*
 * Sends an unsupport request for one spit on a worker thread and reports to SpitHandler. It sends
 * 77 when the reply from DesTool.decrypt is "1" and 78 otherwise, each with the row view in obj
 * for that row's update.
 */
package com.zentaria.adapter;

import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class UnsupportThread extends Thread {
	private String empNo;
	private String spitId;
	private SpitAdapter2 host;
	private View itemView;

	public UnsupportThread(SpitAdapter2 _host, String _spitId, String _empNo,
			View _itemView) {
		this.host = _host;
		this.spitId = _spitId;
		this.empNo = _empNo;
		this.itemView = _itemView;
	}

	public final void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params
				.add(new BasicNameValuePair("method", "Set_SpitUnSupport"));
		params.add(new BasicNameValuePair("SpitId", String
				.valueOf(this.spitId)));
		params
				.add(new BasicNameValuePair("EmpNo", String.valueOf(this.empNo)));
		String str = new RequestBuilder().request(params);
		try {
			String str_tmp = DesTool.decrypt(str);

			// Only an exact "1" is treated as success.
			if (str_tmp.equals("1")) {
				Message msg = new Message();
				msg.what = 77;
				msg.obj = this.itemView;
				this.host.handler.sendMessage(msg);
				return;
			}
			else {
				Message msg = new Message();
				msg.what = 78;
				msg.obj = this.itemView;
				this.host.handler.sendMessage(msg);
				return;
			}
		} catch (Exception e) {
			// A decrypt failure sends 999 with arg1 at 0, so SpitHandler only shows its error
			// toast.
			Message msg = new Message();
			msg.what = 999;
			this.host.handler.sendMessage(msg);
			
		}
	}
}
