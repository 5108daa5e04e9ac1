/*
 * On pull-to-refresh, resets pageIndex to 1 and reloads the first page with a new
 * WaitCheckListTask using empNo, factory, pageSize, 205 and true, stored as listTask.
 */
package com.zentaria.ess;

import com.zentaria.task.WaitCheckListTask;

final class SZCheckListRefreshListener implements com.charon.pulltorefreshlistview.OnRefreshListener {
    final SZDormRepairCheckList activity;

    SZCheckListRefreshListener(SZDormRepairCheckList activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.pageIndex = 1;
        activity.listTask = new WaitCheckListTask(activity, activity.empNo, activity.factory, activity.pageSize, activity.pageIndex, 205, true);
        activity.listTask.execute(new Void[0]);
    }
}
