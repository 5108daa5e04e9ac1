/*
 * Load-more callback for the category list. It bumps centerPage and starts QuestionListThread for
 * that page with the controller's user, filter and pageSize.
 */
package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {
	
	final QuestionCenterController host;

	LoadMoreListener(QuestionCenterController questionCenterController) {
		host = questionCenterController;
	}

	@Override
	public final void onLoadMore() {

		host.centerPage++;
		(new QuestionListThread(host, host.userId,
				host.filter, host.pageSize, host.centerPage))
				.start();
	}

}
