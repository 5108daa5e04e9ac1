/*
 * Requests the next page of 20 overtime rows for the stored startDate and endDate. The shared page
 * counter is advanced before the task starts.
 */
package com.zentaria.ess;

import com.zentaria.task.OverTimeListTask;

final class OverTimeLoadMoreListener implements com.charon.pulltorefreshlistview.OnLoadMoreListener
{

	OverTimeLoadMoreListener(OverTime overTime2)
{
	super();
	overTime=overTime2;
}
	public final void onLoadMore() {
		overTime.page=overTime.page+1;
		overTime.overTimeListTask=new OverTimeListTask(overTime,overTime.empNo,overTime.startDate,overTime.endDate,overTime.page,20,true);
		overTime.overTimeListTask.execute(new Void[0]);
	}
	final OverTime overTime;
}
