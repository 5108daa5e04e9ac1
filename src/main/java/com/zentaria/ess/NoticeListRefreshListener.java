/*
 * Pull-to-refresh callback for NoticeList. It resets list.page to 1 and starts a NoticeListTask
 * for the first page with the current filters.
 */
package com.zentaria.ess;

import com.zentaria.task.NoticeListTask;

final class NoticeListRefreshListener implements com.charon.pulltorefreshlistview.OnRefreshListener {
	final NoticeList list;

	NoticeListRefreshListener(NoticeList list) {
		this.list = list;
	}

	@Override
	public void onRefresh() {
		list.page = 1;
		list.loadTask = new NoticeListTask(list, list.page, list.empNo,
				true, list.filterType, list.filterTypeName, list.filterDateString,
				list.filterTitle);
		list.loadTask.execute(new Void[0]);
	}
}
