/*
 * On load-more, advances pageIndex by one, for example from 1 to 2. It then starts a
 * WaitCheckListTask for that page with empNo, factory, pageSize, 205 and true, stored as listTask.
 */
package com.zentaria.ess;

import com.zentaria.task.WaitCheckListTask;

final class SZCheckListLoadMoreListener implements com.charon.pulltorefreshlistview.OnLoadMoreListener {
    final SZDormRepairCheckList activity;

    SZCheckListLoadMoreListener(SZDormRepairCheckList activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.pageIndex += 1;
        activity.listTask = new WaitCheckListTask(activity, activity.empNo, activity.factory, activity.pageSize, activity.pageIndex, 205, true);
        activity.listTask.execute(new Void[0]);
    }
}
