package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.f;

final class LoadMoreAnsweredListener implements f {
	final QuestionCenterController host;

	LoadMoreAnsweredListener(QuestionCenterController questionCenterController) {
		host = questionCenterController;
	}

	@Override
	public final void a() {

		// Advanced before the thread starts, so the results fill myAnswers for appending.
		host.myPage++;
		(new AnsweredListThread(host, host.userId,
				host.myPage)).start();
	}

}
