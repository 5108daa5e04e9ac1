package com.zentaria.ess;

import com.charon.pulltorefreshlistview.OnLoadMoreListener;
import com.zentaria.task.UnworkListTask;

final class ErrRecordLoadMoreListener implements OnLoadMoreListener {
  private final ErrRecord_old activity;
  
  ErrRecordLoadMoreListener(ErrRecord_old activity) {
    this.activity = activity;
  }
  
  public final void onLoadMore() {
    // The page number advances before the request is made, so it stays advanced even if that
    // request fails.
    activity.pageNumber++;
    activity.recordsTask = new UnworkListTask(activity, activity.userId, activity.startDateString, activity.endDateString, activity.pageNumber, true);
    activity.recordsTask.execute(new Void[0]);
  }
}
