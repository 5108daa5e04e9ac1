/*
 * Load-more callback for NoticeList. It advances list.page by one and starts a NoticeListTask for
 * that page with the list's current filters.
 */
package com.zentaria.ess;

import com.zentaria.task.NoticeListTask;

final class NoticeListLoadMoreListener implements com.charon.pulltorefreshlistview.OnLoadMoreListener {
	final NoticeList list;

	NoticeListLoadMoreListener(NoticeList list) {
		this.list = list;
	}

	@Override
	public void onLoadMore() {
		list.page = list.page + 1;
		list.loadTask = new NoticeListTask(list, list.page, list.empNo,
				true, list.filterType, list.filterTypeName, list.filterDateString,
				list.filterTitle);
		list.loadTask.execute(new Void[0]);
	}
}
