/*
 * Load-more callback for the answered list. It bumps the controller's myPage before starting
 * AnsweredListThread, so both the request and DataHandler's append check see the next page.
 */
package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnLoadMoreListener;

final class LoadMoreAnsweredListener implements OnLoadMoreListener {
	final QuestionCenterController host;

	LoadMoreAnsweredListener(QuestionCenterController questionCenterController) {
		host = questionCenterController;
	}

	@Override
	public final void onLoadMore() {

		host.myPage++;
		(new AnsweredListThread(host, host.userId,
				host.myPage)).start();
	}

}
