package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.i;

final class RefreshAnsweredListener implements i {
	final QuestionCenterController host;

	RefreshAnsweredListener(QuestionCenterController questionCenterController) {
		host = questionCenterController;
	}

	@Override
	public final void a() {

		// Page 1 makes the resulting code-1 message rebuild the list instead of appending.
		host.myPage = 1;
		(new AnsweredListThread(host, host.userId,
				host.myPage)).start();
	}

}
