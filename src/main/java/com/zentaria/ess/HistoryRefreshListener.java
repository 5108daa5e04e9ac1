/*
 * Pull-to-refresh handler for the repair history list. It sets pageIndex back to 1 and starts a
 * RepairInfoTask with code 206, so later load-more calls continue from page 2.
 */
package com.zentaria.ess;

import com.zentaria.task.RepairInfoTask;

final class HistoryRefreshListener implements com.charon.pulltorefreshlistview.OnRefreshListener
{
	final DormRepairHistoryList list;

	HistoryRefreshListener(DormRepairHistoryList paramDormRepairHistoryList)
	{
		list = paramDormRepairHistoryList;
	}

	@Override
	public final void onRefresh()
	{
		list.pageIndex = 1;
		list.loadTask = new RepairInfoTask(list, list.userCode, list.pageSize, list.pageIndex, 206, true);
		list.loadTask.execute(new Void[0]);
	}
}
