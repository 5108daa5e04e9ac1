/*
 * On load-more, advances pageNo by one, for example from 2 to 3. It then starts a
 * WaitCheckListTask for that page with empNo, empName, pageSize, 206 and true, and stores it as
 * loadTask.
 */
package com.zentaria.ess;

import com.zentaria.task.WaitCheckListTask;

final class HistoryListLoadMoreListener implements com.charon.pulltorefreshlistview.OnLoadMoreListener {
    final SZDormRepairHistoryList activity;

    HistoryListLoadMoreListener(SZDormRepairHistoryList activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.pageNo += 1;
        activity.loadTask = new WaitCheckListTask(activity, activity.empNo, activity.empName, activity.pageSize, activity.pageNo, 206, true);
        activity.loadTask.execute(new Void[0]);
    }
}
