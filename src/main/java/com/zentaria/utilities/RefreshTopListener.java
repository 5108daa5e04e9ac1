package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.i;

final class RefreshTopListener implements i {
	
	final QuestionCenterController host;

	RefreshTopListener(QuestionCenterController questionCenterController) {
		host = questionCenterController;
	}

	@Override
	public final void a() {

		// Page 1 makes the resulting code-0 message rebuild the list instead of appending.
		host.centerPage = 1;
		(new QuestionListThread(host, host.userId,
				host.filter, host.pageSize, host.centerPage))
				.start();
	}

}
