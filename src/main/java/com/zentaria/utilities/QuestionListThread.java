/*
 * Fetches one page of the category question list filtered by host.filter, decrypts it, caches it
 * per user under "qnlist", parses it into centerQuestions or centerAnswers and posts message 0 to
 * host.handler. A JSONException still posts 0 with an emptied list. Any other exception posts 999,
 * which rebuilds the lists from the "qnlist" and "myqnlist" cache entries.
 */
package com.zentaria.utilities;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 问题列表获取线程
 */
public final class QuestionListThread extends Thread {
	
	final QuestionCenterController host;
	int startIndex;
	int pageIndex;

	public QuestionListThread(QuestionCenterController host2, String userId, String emptyText,
			int startIndex, int pageIndex) {
		super();
		host = host2;
		host.userId = userId;
		// The filter argument is stored on the shared controller, and run reads host.filter both
		// for the request and for parseQsList.
		host.filter = emptyText;
		this.startIndex = startIndex;
		this.pageIndex = pageIndex;
	}

	
	@Override
	public final void run() {

		List list = new ArrayList();
		list.add(new BasicNameValuePair("method", "Sys_Get_QSList"));
		list.add(new BasicNameValuePair("EmpNo", host.userId));
		list.add(new BasicNameValuePair("Type", host.filter));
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
			// Every successful page overwrites "qnlist", so the cache holds the last page fetched,
			// not the whole list.
			cm.remove("qnlist");
			cm.putRawString("qnlist", result);

			// The destination follows the pageIndex this thread was given, not the controller's
			// centerPage at parse time.
			if (pageIndex == 1) {
				host.centerQuestions = host.centerAdapter
						.parseQsList(result, host.filter);
			} else {
				host.centerAnswers = host.centerAdapter
						.parseQsList(result, host.filter);
			}
			Message msg = new Message();
			msg.what = 0;
			host.handler.sendMessage(msg);

		} catch (JSONException e) {

			e.printStackTrace();
			// On a JSONException, the emptied list is chosen by host.centerPage at that moment.
			if (host.centerPage == 1) {
				host.centerQuestions = new ArrayList();
			} else {
				host.centerAnswers = new ArrayList();
			}
			Message msg = new Message();
			msg.what = 0;
			host.handler.sendMessage(msg);
		} catch (Exception e) {

			Message msg = new Message();
			msg.what = 999;
			host.handler.sendMessage(msg);
		}
		super.run();
	}

}
