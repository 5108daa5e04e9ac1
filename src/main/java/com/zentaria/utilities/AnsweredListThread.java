/*
 * Loads one page of the user's answered questionnaires off the UI thread: it requests the page,
 * decrypts the reply, caches it per user under "myqnlist", parses it into the controller list for
 * this page and posts message 1 to host.handler. A JSONException still posts 1 with an emptied
 * list so the view ends its refresh or load. Any other exception posts 999 for the cache fallback.
 */
package com.zentaria.utilities;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 已回答的问题列表线程
 */
public final class AnsweredListThread extends Thread {
	final QuestionCenterController host;
	int pageIndex;

	public AnsweredListThread(QuestionCenterController host2, String userId, int pageIndex) {
		super();
		this.host = host2;
		this.pageIndex = pageIndex;
		// The user id is written to the shared controller field here, on the caller's thread,
		// because run reads host.userId rather than a copy.
		host.userId = userId;
	}

	
	@Override
	public final void run() {

		List list = new ArrayList();
		list.add(new BasicNameValuePair("method", "Sys_Get_AnsweredList"));
		list.add(new BasicNameValuePair("EmpNo", host.userId));
		list.add(new BasicNameValuePair("PageIndex", String
				.valueOf(pageIndex)));
		list.add(new BasicNameValuePair("PageSize",
				String.valueOf(20)));
		String s = (new RequestBuilder()).request(list);
		try {

			String result = DesTool.decrypt(s);

			CacheManager cm = CacheManager.getInstance(
					host.context,
                    host.userId);
			// Decrypt runs before the cache is touched, so a failed decrypt leaves the previous
			// "myqnlist" entry in place for the 999 fallback.
			cm.remove("myqnlist");

			cm.putRawString("myqnlist", result);

			// The requested pageIndex decides the target. Page 1 replaces myQuestions, and other
			// pages fill myAnswers for the handler to append.
			if (pageIndex == 1) {
				host.myQuestions = host.myAdapter
						.parseQuestionnaires(result);
			} else {
				host.myAnswers = host.myAdapter
						.parseQuestionnaires(result);
			}
			Message msg = new Message();
			msg.what = 1;

			host.handler.sendMessage(msg);
		} catch (JSONException e) {

			System.out.println("轉型錯誤!");
			e.printStackTrace();
			if (pageIndex == 1) {
				host.myQuestions = new ArrayList();
			} else {
				host.myAnswers = new ArrayList();
			}
			Message msg = new Message();
			msg.what = 1;

			host.handler.sendMessage(msg);
		} catch (Exception e) {

			Message msg = new Message();
			msg.what = 999;
			host.handler.sendMessage(msg);
		}
		super.run();
	}

}
