/*
 * Pull-to-refresh callback. It resets WorkClass.pageIndex to 1 and starts a GetWorkClassListTask
 * for the current startDateStr and endDateStr, with the same true flag the load-more listener
 * uses.
 */
package com.zentaria.ess;

import com.zentaria.task.GetWorkClassListTask;

final class WorkRefreshListener
  implements com.charon.pulltorefreshlistview.OnRefreshListener
{
  final WorkClass workClass;
  
  WorkRefreshListener(WorkClass paramWorkClass)
  {
    this.workClass = paramWorkClass;
  }
  
  @Override
  public final void onRefresh()
  {
    workClass.pageIndex = 1;
    workClass.loadTask = new GetWorkClassListTask(workClass, workClass.userId, workClass.startDateStr, workClass.endDateStr, workClass.pageIndex, true);
    workClass.loadTask.execute(new Void[0]);
  }
}
