package com.zentaria.ess;

import com.charon.pulltorefreshlistview.OnRefreshListener;
import com.zentaria.task.LeaveListTask;

final class LeaveRefreshListener implements OnRefreshListener {
  private final Leave activity;
  
  LeaveRefreshListener(Leave activity) {
    this.activity = activity;
  }
  
  public final void onRefresh() {
    // A refresh always restarts at page 1 and uses the stored startDateParam and endDateParam.
    activity.pageIndex = 1;
    activity.leaveHoursTask = new LeaveListTask(activity, activity.empNo, activity.startDateParam, activity.endDateParam, activity.pageIndex, true);
    activity.leaveHoursTask.execute(new Void[0]);
  }
}
