/*
 * Load-more callback that fetches the next page. It increments pageIndex and starts a
 * GetCardListTask for the stored startDate and endDate with the last flag true.
 */
package com.zentaria.ess;

import com.zentaria.task.GetCardListTask;

final class CardCheckinLoadMoreListener  implements com.charon.pulltorefreshlistview.OnLoadMoreListener
{
	final CardCheckin_old checkinActivity;

	CardCheckinLoadMoreListener(CardCheckin_old old) {
		this.checkinActivity = old;
	}

	public final void onLoadMore()
	{
		checkinActivity.pageIndex += 1;
		checkinActivity.cardTask = new GetCardListTask(checkinActivity, checkinActivity.empNo, checkinActivity.startDate, checkinActivity.endDate, checkinActivity.pageIndex, true);
		checkinActivity.cardTask.execute(new Void[0]);
	}
}
