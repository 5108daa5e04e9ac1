/*
 * Load-more callback for the referral history list. It advances pageIndex before building the
 * task, so a list showing page 1 requests page 2. Each call replaces history.loadTask with a new
 * task.
 */
package com.zentaria.ess;

import com.charon.pulltorefreshlistview.OnLoadMoreListener;
import com.zentaria.task.GetRecommendListTask;

final class ReferralHistoryLoadMoreListener implements OnLoadMoreListener {
	final ReferalHistory history;

	ReferralHistoryLoadMoreListener(ReferalHistory referalHistory) {
		history = referalHistory;
	}

	@Override
	public final void onLoadMore() {
		history.pageIndex++;
		history.loadTask = new GetRecommendListTask(history, history.userId,
				history.pageIndex, true);
		history.loadTask.execute(new Void[0]);
	}
}
