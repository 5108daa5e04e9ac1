/*
 * Pull-to-refresh for the category list. It resets centerPage to 1 and reruns QuestionListThread,
 * so the fetched page replaces centerQuestions.
 */
package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnRefreshListener;

final class RefreshTopListener implements OnRefreshListener {
	
	final QuestionCenterController host;

	RefreshTopListener(QuestionCenterController questionCenterController) {
		host = questionCenterController;
	}

	@Override
	public final void onRefresh() {

		host.centerPage = 1;
		(new QuestionListThread(host, host.userId,
				host.filter, host.pageSize, host.centerPage))
				.start();
	}

}
