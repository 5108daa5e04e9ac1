package com.zentaria.ess;

import com.charon.pulltorefreshlistview.OnLoadMoreListener;
import com.zentaria.task.LeaveListTask;

final class LeaveLoadMoreListener implements OnLoadMoreListener {
  private final Leave activity;
  
  LeaveLoadMoreListener(Leave activity) {
    this.activity = activity;
  }
  
  public final void onLoadMore() {
    // The page index advances before the request is made, so it stays advanced even if that
    // request fails.
    activity.pageIndex++;
    activity.leaveHoursTask = new LeaveListTask(activity, activity.empNo, activity.startDateParam, activity.endDateParam, activity.pageIndex, true);
    activity.leaveHoursTask.execute(new Void[0]);
  }
}
