/*
 * Pull-to-refresh for the answered list. It resets myPage to 1 before loading, so
 * AnsweredListThread and DataHandler replace the list instead of appending.
 */
package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnRefreshListener;

final class RefreshAnsweredListener implements OnRefreshListener {
	final QuestionCenterController host;

	RefreshAnsweredListener(QuestionCenterController questionCenterController) {
		host = questionCenterController;
	}

	@Override
	public final void onRefresh() {

		host.myPage = 1;
		(new AnsweredListThread(host, host.userId,
				host.myPage)).start();
	}

}
