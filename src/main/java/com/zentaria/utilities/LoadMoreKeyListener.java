/*
 * Load-more callback for keyword search. It bumps centerSearchPage, then starts KeyQuestionThread
 * with the stored user and key for the next page.
 */
package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnLoadMoreListener;

final class LoadMoreKeyListener implements OnLoadMoreListener {
	final QuestionCenterController host;

	LoadMoreKeyListener(QuestionCenterController questionCenterController) {
		host = questionCenterController;
	}

	@Override
	public final void onLoadMore() {

		host.centerSearchPage++;
		(new KeyQuestionThread(host, host.userId,
				host.category,
				host.centerSearchPage)).start();
	}

}
