/*
 * Background thread that fetches the question list, decrypts it with DesTool and hands the text to
 * host.repository.parseQuestions, storing the result in host.items. It posts 0x34 to the host's
 * handler on success, 1 on JSONException, and 0x3e7 for any other exception.
 */
package com.zentaria.utilities;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class QuestionListLoader extends Thread {
	final CommonQuestionPage host;

	QuestionListLoader(final CommonQuestionPage host) {
		super();
		this.host = host;
	}

	@Override
	public final void run() {
		final List<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(new BasicNameValuePair("method",
				"Sys_Get_QuestionList"));
		String result = new RequestBuilder().request(arguments);

		try {
			result = DesTool.decrypt(result);
			// items is replaced before the message goes out, so the handler sees the new list when
			// it gets 0x34.
			host.items = host.repository.parseQuestions(result);
			final Message m = new Message();

			m.what = 0x34;
			host.handler.sendMessage(m);
		} catch (final JSONException ex) {
			System.out.println("轉型錯誤!");
			final Message msg = new Message();
			msg.what = 1;
			host.handler.sendMessage(msg);
			ex.printStackTrace();
		} catch (final Exception ex) {
			final Message m = new Message();
			m.what = 0x3e7;
			host.handler.sendMessage(m);
		}
	}
}
