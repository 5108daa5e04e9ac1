/*
 * Pull-to-refresh callback for the consumption list. It resets pageIndex to 1 and starts a
 * ConsumptionListTask for the stored startDate and endDate range with the last flag true.
 */
package com.zentaria.ess;

import com.zentaria.task.ConsumptionListTask;

final class ConsumptionRefreshListener implements com.charon.pulltorefreshlistview.OnRefreshListener
{
	final Consumption consumptionActivity;

	ConsumptionRefreshListener(Consumption consumption)
	{
	  this.consumptionActivity = consumption;
	}

	public final void onRefresh()
	{
		consumptionActivity.pageIndex = 1;
	    consumptionActivity.consumptionTask = new ConsumptionListTask(consumptionActivity, consumptionActivity.empNo, consumptionActivity.startDate, consumptionActivity.endDate, consumptionActivity.pageIndex, true);
	    consumptionActivity.consumptionTask.execute(new Void[0]);
	}
}
