/*
 * Load-more callback for the work-class list. It advances WorkClass.pageIndex by one and starts a
 * GetWorkClassListTask for that page with the stored date strings, passing true as the final flag.
 */
package com.zentaria.ess;

import com.zentaria.task.GetWorkClassListTask;

final class WorkLoadMoreListener
  implements com.charon.pulltorefreshlistview.OnLoadMoreListener
{
  final WorkClass workClass;
  
  WorkLoadMoreListener(WorkClass paramWorkClass)
  {
    this.workClass = paramWorkClass;
  }
  
  @Override
  public final void onLoadMore()
  {
    workClass.pageIndex += 1;
    workClass.loadTask = new GetWorkClassListTask(workClass, workClass.userId, workClass.startDateStr, workClass.endDateStr, workClass.pageIndex, true);
    workClass.loadTask.execute(new Void[0]);
  }
}
