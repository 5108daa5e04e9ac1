/*
 * Looks up the reply to one advice entry on a background thread and writes its text and date into
 * AdvicePage.replyContent and replyDate. It then sends message 29 so AdviceHandler shows the
 * reply. Only the first element of the Reply array is read.
 */
package com.zentaria.utilities;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加載管理者回复内容的网络服务
 * 
 *
 */
final class AdviseReplyLoader extends Thread {
	final AdvicePage page;
	private String adviseId;// 意见ID

	/**
	 * 自定義構造函數
	 */
	AdviseReplyLoader(AdvicePage paramAdvicePage, String paramString) {
		this.page = paramAdvicePage;
		this.adviseId = paramString;
	}

	/**
	 * 執行加載
	 */
	public final void run() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method",
				"GetReplyList"));
		nameValuePairs.add(new BasicNameValuePair("adviseid",
				this.adviseId));

		String strResult = null;
		// 網路連線函數
		RequestBuilder requestBuilder = new RequestBuilder();
		
		strResult = requestBuilder.request(nameValuePairs);
		try {
			strResult = DesTool.decrypt(strResult);
			JSONObject replyObject = new JSONObject(strResult);
			// An empty Reply array makes getJSONObject(0) throw JSONException. The catch below
			// turns that into empty fields and the same message 29, so the dialog says there is no
			// reply yet.
			replyObject = replyObject.getJSONArray("Reply")
					.getJSONObject(0);
			
			this.page.replyContent = replyObject.getString("CONTENT");
			this.page.replyDate = replyObject
					.getString("REPLAYDATE");

			Message remessage = new Message();
			remessage.what = 29;
			this.page.handler.sendMessage(remessage);
		} catch (JSONException e) {
			System.out.println("轉型錯誤!");
			e.printStackTrace();
			this.page.replyContent = "";
			this.page.replyDate = "";
			Message remessage = new Message();
			remessage.what = 29;
			this.page.handler.sendMessage(remessage);
		} catch (Exception e) {
			Message remessage = new Message();
			remessage.what = 999;
			this.page.handler.sendMessage(remessage);
		}
	}

}
