/*
 * Load-more callback for the consumption list. It increments pageIndex and starts a
 * ConsumptionListTask for that page of the stored startDate and endDate range, with the last flag
 * true.
 */
package com.zentaria.ess;

import com.zentaria.task.ConsumptionListTask;

final class ConsumptionLoadMoreListener  implements com.charon.pulltorefreshlistview.OnLoadMoreListener
{
	final Consumption consumptionActivity;

	ConsumptionLoadMoreListener(Consumption consumption)
	{
	  this.consumptionActivity = consumption;
	}

	public final void onLoadMore()
	{
		consumptionActivity.pageIndex += 1;
	    consumptionActivity.consumptionTask = new ConsumptionListTask(consumptionActivity, consumptionActivity.empNo, consumptionActivity.startDate, consumptionActivity.endDate, consumptionActivity.pageIndex, true);
	    consumptionActivity.consumptionTask.execute(new Void[0]);
	}
}
