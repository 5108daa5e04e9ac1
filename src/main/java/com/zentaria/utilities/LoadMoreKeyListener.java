package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.f;

final class LoadMoreKeyListener implements f {
	final QuestionCenterController host;

	LoadMoreKeyListener(QuestionCenterController questionCenterController) {
		host = questionCenterController;
	}

	@Override
	public final void a() {

		// Advanced before the thread starts, so the results fill centerAnswers for appending.
		host.centerSearchPage++;
		(new KeyQuestionThread(host, host.userId,
				host.category,
				host.centerSearchPage)).start();
	}

}
