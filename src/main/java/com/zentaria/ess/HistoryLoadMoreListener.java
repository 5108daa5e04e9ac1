/*
 * Load-more handler for the repair history list. It raises pageIndex by one and starts a
 * RepairInfoTask for that page with code 206, kept as the list's loadTask.
 */
package com.zentaria.ess;

import com.zentaria.task.RepairInfoTask;

final class HistoryLoadMoreListener implements com.charon.pulltorefreshlistview.OnLoadMoreListener
{
	final DormRepairHistoryList list;

	HistoryLoadMoreListener(DormRepairHistoryList paramDormRepairHistoryList)
	{
		list = paramDormRepairHistoryList;
	}

	@Override
	public final void onLoadMore()
	{
		list.pageIndex = (1 + list.pageIndex);
		list.loadTask = new RepairInfoTask(list, list.userCode, list.pageSize, list.pageIndex, 206, true);
		list.loadTask.execute(new Void[0]);
	}
}
