/*
 * Fetches one page of questions matching a search key, decrypts the reply, parses it into the
 * controller's center lists and posts message 2 to host.handler. Unlike QuestionListThread and
 * AnsweredListThread, it writes no cache entry. A JSONException still posts 2 with an emptied
 * list, and any other exception posts 999.
 */
package com.zentaria.utilities;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 刷新 查找问题列表
 */
public final class KeyQuestionThread extends Thread {
	
	final QuestionCenterController host;
	int pageIndex;

	public KeyQuestionThread(QuestionCenterController host, String userId, String category,
                             int pageIndex) {
		super();
		this.host = host;
		// The user and key reach run through the shared controller fields set here.
		host.userId = userId;
		host.category = category;
		this.pageIndex = pageIndex;
	}

	
	@Override
	public final void run() {

		List list = new ArrayList();
		list.add(new BasicNameValuePair("method",
				"Sys_Get_KeyQuestionList"));
		list.add(new BasicNameValuePair("EmpNo", host.userId));
		list.add(new BasicNameValuePair("Key", host.category));
		list.add(new BasicNameValuePair("PageIndex", String
				.valueOf(pageIndex)));
		list.add(new BasicNameValuePair("PageSize",
				String.valueOf(20)));
		String s = (new RequestBuilder()).request(list);

		try {

			String result = DesTool.decrypt(s);

			// The target list follows host.centerSearchPage at parse time, not this thread's
			// pageIndex.
			if (host.centerSearchPage == 1) {
				host.centerQuestions = host.centerAdapter
						.parseQsList(result, host.filter);
			} else {
				host.centerAnswers = host.centerAdapter
						.parseQsList(result, host.filter);
			}
			Message msg = new Message();
			msg.what = 2;
			host.handler.sendMessage(msg);
		} catch (JSONException e) {

			e.printStackTrace();
			if (host.centerSearchPage == 1) {
				host.centerQuestions = new ArrayList();
			} else {
				host.centerAnswers = new ArrayList();
			}
			Message msg = new Message();
			msg.what = 2;
			host.handler.sendMessage(msg);
		} catch (Exception e) {

			Message msg = new Message();
			msg.what = 999;
			host.handler.sendMessage(msg);
		}
		super.run();
	}

}
