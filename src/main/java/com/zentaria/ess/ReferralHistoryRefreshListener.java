/*
 * Refresh callback for the referral history list. It resets pageIndex to 1 and starts a new
 * GetRecommendListTask in loadTask, and later load-more calls count up from that page.
 */
package com.zentaria.ess;

import com.charon.pulltorefreshlistview.OnRefreshListener;
import com.zentaria.task.GetRecommendListTask;

final class ReferralHistoryRefreshListener implements OnRefreshListener {
	final ReferalHistory history;

	ReferralHistoryRefreshListener(ReferalHistory referalHistory) {
		history = referalHistory;
	}

	@Override
	public final void onRefresh() {
		history.pageIndex = 1;
		history.loadTask = new GetRecommendListTask(history, history.userId,
				history.pageIndex, true);
		history.loadTask.execute(new Void[0]);
	}
}
