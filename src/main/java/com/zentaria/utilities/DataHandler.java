/*
 * Applies background load results to the question-center list views on the handler's thread, keyed
 * by message what: 1 for the answered list, 0 for the category list, 2 for the keyword search and
 * 999 to rebuild both lists from cache. The controller's page counters decide between installing a
 * new adapter for page 1 and appending the fetched page to the list already shown.
 */
package com.zentaria.utilities;

import android.os.Handler;
import android.os.Message;

import com.zentaria.adapter.QnAdapter2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

final class DataHandler extends Handler {
	
	final QuestionCenterController host;
	
	DataHandler(QuestionCenterController questionCenterController) {
		host = questionCenterController;
	}

	@Override
	public final void handleMessage(Message msg) {

		super.handleMessage(msg);

		// Every message, including one with an unhandled what, closes the loading dialog first.
		host.loadingDialog.dismiss();
		switch (msg.what) {

		case 1:

			// This reads the controller's current myPage, not the page the thread fetched. Page 1
			// builds a fresh QnAdapter over myQuestions and re-enables load-more after a refresh.
			if (host.myPage == 1) {
				host.myListView.setCanLoadMore(true);
				host.answerLoader = new com.zentaria.adapter.QnAdapter(
						host.context, host.myQuestions);

				host.myListView
						.setAdapter(host.answerLoader);
				host.myListView.onRefreshComplete();
			} else {

				// A later page is copied into myQuestions, the list the adapter holds, so 20 shown
				// plus 20 fetched gives 40. An empty page turns load-more off so scrolling stops
				// requesting.
				if (host.myAnswers.size() != 0) {

					Iterator iterator = host.myAnswers
							.iterator();
					do {
						if (!iterator.hasNext())
							break;
						Object item = iterator
								.next();
						host.myQuestions.add(item);
					} while (true);

					host.answerLoader.notifyDataSetChanged();
					host.myListView.setCanLoadMore(true);
				} else {
					host.myListView.setCanLoadMore(false);
				}
				host.myListView.onLoadMoreComplete();
			}

			break;
		case 0:
			// This follows the same flow as case 1 for the category list, using centerQuestions
			// and centerAnswers.
			if (host.centerPage == 1) {

				host.checkinListView.setCanLoadMore(true);
				host.questionLoader = new com.zentaria.adapter.QnAdapter2(
						host.context, host.centerQuestions);

				host.checkinListView
						.setAdapter(host.questionLoader);

				host.checkinListView.onRefreshComplete();
			} else {

				if (host.centerAnswers.size() != 0) {

					Iterator iterator = host.centerAnswers
							.iterator();
					do {
						if (!iterator.hasNext())
							break;
						Object item = iterator
								.next();
						host.centerQuestions.add(item);
					} while (true);

					host.questionLoader.notifyDataSetChanged();
					host.checkinListView.setCanLoadMore(true);
				} else {

					host.checkinListView.setCanLoadMore(false);
				}
				host.checkinListView.onLoadMoreComplete();
			}

			break;
		case 999:

			CacheManager cm = CacheManager.getInstance(
					host.context,
					host.userId);

			// Both lists are restored from the last replies the fetch threads cached. Each has its
			// own try, so one bad entry does not block the other.
			host.searchText = cm.getString("qnlist");
			host.statusText = cm
					.getString("myqnlist");

			try {
				// A null cached string keeps the current list, while a JSONException empties it.
				if (host.searchText != null) {

					host.centerQuestions = host.centerAdapter
							.parseQsList(host.searchText, host.filter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				host.centerQuestions = new ArrayList();
			}

			host.questionLoader = new QnAdapter2(host.context,
					host.centerQuestions);

			host.checkinListView.setAdapter(host.questionLoader);

			try {

				if (host.statusText != null) {

					host.myQuestions = host.myAdapter
							.parseQuestionnaires(host.statusText);
				}
			} catch (JSONException e) {

				e.printStackTrace();
				host.myQuestions = new ArrayList();
			}

			host.answerLoader = new com.zentaria.adapter.QnAdapter(
					host.context, host.myQuestions);

			host.myListView.setAdapter(host.answerLoader);

			break;
		case 2:

			// Keyword results share checkinListView and the center lists with case 0; only the
			// page counter differs.
			if (host.centerSearchPage == 1) {

				host.checkinListView.setCanLoadMore(true);
				host.questionLoader = new QnAdapter2(
						host.context, host.centerQuestions);

				host.checkinListView
						.setAdapter(host.questionLoader);

				host.checkinListView.onRefreshComplete();
			} else {

				if (host.centerAnswers.size() != 0) {

					Iterator iterator = host.centerAnswers
							.iterator();
					do {
						if (!iterator.hasNext())
							break;
						Object item = iterator
								.next();
						host.centerQuestions.add(item);
					} while (true);

					host.questionLoader.notifyDataSetChanged();
					host.checkinListView.setCanLoadMore(true);
				} else {

					host.checkinListView.setCanLoadMore(false);
				}
				host.checkinListView.onLoadMoreComplete();
			}
			break;
		}

	}

}
