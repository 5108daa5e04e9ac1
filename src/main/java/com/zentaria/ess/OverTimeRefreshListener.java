/*
 * Reloads the overtime list from page 1 with 20 rows for the stored range, and resets the page
 * counter that load-more then advances.
 */
package com.zentaria.ess;

import com.zentaria.task.OverTimeListTask;

final class OverTimeRefreshListener implements com.charon.pulltorefreshlistview.OnRefreshListener
{

  OverTimeRefreshListener(OverTime overTime2)
{
	  super();
	  overTime=overTime2;
}
public final void onRefresh()
{
	overTime.page = 1;
	overTime.overTimeListTask = new OverTimeListTask(overTime, overTime.empNo, overTime.startDate, overTime.endDate, overTime.page, 20, true);
	overTime.overTimeListTask.execute(new  Void[0]);
}
final OverTime  overTime;
}
