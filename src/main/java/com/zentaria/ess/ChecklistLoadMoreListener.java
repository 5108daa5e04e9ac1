/*
 * Pull-to-load-more handler for the checklist screen. It advances the shared pageIndex and starts
 * a RepairInfoTask for that page, stored on the checklist as loadTask.
 */
package com.zentaria.ess;

import com.zentaria.task.RepairInfoTask;

final class ChecklistLoadMoreListener implements com.charon.pulltorefreshlistview.OnLoadMoreListener
{
	final DormRepairChecklist checklist;

	ChecklistLoadMoreListener(DormRepairChecklist paramDormRepairChecklist)
	{
		checklist = paramDormRepairChecklist;
	}

	@Override
	public final void onLoadMore()
	{
		// pageIndex is raised before the task is built, so a value of 2 makes the task ask for
		// page 3.
		checklist.pageIndex = (1 + checklist.pageIndex);
		checklist.loadTask = new RepairInfoTask(checklist, checklist.userCode, checklist.pageSize, checklist.pageIndex, 205, true);
		checklist.loadTask.execute(new Void[0]);
	}
}
