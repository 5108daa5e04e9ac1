/*
 * Pull-to-refresh for keyword search. It resets centerSearchPage to 1 and reruns KeyQuestionThread
 * with the stored key, so the results replace the list.
 */
package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnRefreshListener;

final class RefreshKeyListener implements OnRefreshListener {
	final QuestionCenterController host;

	RefreshKeyListener(QuestionCenterController questionCenterController) {
		host = questionCenterController;
	}

	@Override
	public final void onRefresh() {

		host.centerSearchPage = 1;
		(new KeyQuestionThread(host, host.userId,
				host.category,
				host.centerSearchPage)).start();
	}

}
