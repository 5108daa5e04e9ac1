/*
 * Posts a new advice entry to the server on a background thread and reports the outcome to
 * AdvicePage's handler. The request carries the method name, employee number, title and content,
 * and the reply passes through DesTool.decrypt. The result maps to 56 when the text trims to "1",
 * 57 for any other text, and 999 when an exception is thrown.
 */
package com.zentaria.utilities;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 發表意見的網路負載
 *
 */
final class AddAdviseThread extends Thread {
	final AdvicePage page;

	private String empNo;
	private String title;
	private String content;
	/**
	 * 自定義構造函數
	 */
	AddAdviseThread(AdvicePage paramAdvicePage, String paramString1,
			String paramString2, String paramString3) {
		this.page = paramAdvicePage;
		this.empNo = paramString1;
		this.title = paramString2;
		this.content = paramString3;
	}

	/**
	 * 執行發表意見
	 */
	public final void run() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method",
				"AddAdvise"));
		nameValuePairs.add(new BasicNameValuePair("empno",
				this.empNo));
		nameValuePairs
				.add(new BasicNameValuePair("title", title));
		nameValuePairs.add(new BasicNameValuePair("content",
				content));
		String strResult = null;
		// 網路聯結函数
		RequestBuilder builder = new RequestBuilder();
		strResult = builder.request(nameValuePairs);

		// Exceptions from decryption, or from calling trim on a null result, are reported as
		// message 999.
		try {
			strResult = DesTool.decrypt(strResult);
			if (strResult.trim().equals("1")) {
				// 提示訊息（成功發表意見）
				Message sendMessage = new Message();
				sendMessage.what = 56;
				this.page.handler.sendMessage(sendMessage);
			} else {
				Message sendMessage = new Message();
				sendMessage.what = 57;
				this.page.handler.sendMessage(sendMessage);
			}
		} catch (Exception e) {
			// 網路連線異常
			Message sendMessage = new Message();
			sendMessage.what = 999;
			this.page.handler.sendMessage(sendMessage);
		}
	}

}
