/*
 * Pull-to-refresh callback that reloads from the first page. It resets pageIndex to 1 and starts a
 * GetCardListTask for the stored startDate and endDate with the flag true.
 */
package com.zentaria.ess;

import com.zentaria.task.GetCardListTask;

final class CardCheckinRefreshListener implements com.charon.pulltorefreshlistview.OnRefreshListener
{
	final CardCheckin_old checkinActivity;

	CardCheckinRefreshListener(CardCheckin_old old) {
		this.checkinActivity = old;
	}

	public final void onRefresh()
	{
		checkinActivity.pageIndex = 1;
		checkinActivity.cardTask = new GetCardListTask(checkinActivity, checkinActivity.empNo, checkinActivity.startDate, checkinActivity.endDate, checkinActivity.pageIndex, true);
		checkinActivity.cardTask.execute(new Void[0]);
	}
}
