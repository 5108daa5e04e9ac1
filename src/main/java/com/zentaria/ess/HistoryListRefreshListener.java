/*
 * On pull-to-refresh, resets pageNo to 1 and starts a WaitCheckListTask for the first page with
 * empNo, empName, pageSize, 206 and true, replacing loadTask.
 */
package com.zentaria.ess;

import com.zentaria.task.WaitCheckListTask;

final class HistoryListRefreshListener implements com.charon.pulltorefreshlistview.OnRefreshListener {
    final SZDormRepairHistoryList activity;

    HistoryListRefreshListener(SZDormRepairHistoryList activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.pageNo = 1;
        activity.loadTask = new WaitCheckListTask(activity, activity.empNo, activity.empName, activity.pageSize, activity.pageNo, 206, true);
        activity.loadTask.execute(new Void[0]);
    }
}
