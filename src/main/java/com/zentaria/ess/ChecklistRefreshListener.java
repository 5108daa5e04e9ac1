/*
 * Pull-to-refresh handler for the checklist screen. It resets the shared pageIndex to 1 and starts
 * a new RepairInfoTask with the same user, page size and code 205.
 */
package com.zentaria.ess;

import com.zentaria.task.RepairInfoTask;

final class ChecklistRefreshListener implements com.charon.pulltorefreshlistview.OnRefreshListener
{
	final DormRepairChecklist checklist;

	ChecklistRefreshListener(DormRepairChecklist paramDormRepairChecklist)
	{
		checklist = paramDormRepairChecklist;
	}

	@Override
	public final void onRefresh()
	{
		// Resetting to 1 lets a later load-more continue from page 2.
		checklist.pageIndex = 1;
		checklist.loadTask = new RepairInfoTask(checklist, checklist.userCode, checklist.pageSize, checklist.pageIndex, 205, true);
		checklist.loadTask.execute(new Void[0]);
	}
}
