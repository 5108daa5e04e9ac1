package com.zentaria.ess;

import com.charon.pulltorefreshlistview.OnRefreshListener;
import com.zentaria.task.UnworkListTask;

final class ErrRecordRefreshListener implements OnRefreshListener {
  private final ErrRecord_old activity;
  
  ErrRecordRefreshListener(ErrRecord_old activity) {
    this.activity = activity;
  }
  
  public final void onRefresh() {
    // A refresh always restarts at page 1 and uses the stored startDateString and endDateString.
    activity.pageNumber = 1;
    activity.recordsTask = new UnworkListTask(activity, activity.userId, activity.startDateString, activity.endDateString, activity.pageNumber, true);
    activity.recordsTask.execute(new Void[0]);
  }
}
