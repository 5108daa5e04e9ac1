/*
 * Advances host.nextPage by one and starts a SpitHistoryThread for that page; a failed load steps
 * it back in SpitHandler.
 */
package com.zentaria.adapter;

import com.charon.pulltorefreshlistview.OnLoadMoreListener;

final class SpitHistoryLoadMoreListener implements OnLoadMoreListener {
	private SpitAdapter2 host;
	
	SpitHistoryLoadMoreListener(SpitAdapter2 _host) {
		host = _host;
	}
	
	public final void onLoadMore() {
	    host.nextPage = (1 + host.nextPage);
	    new SpitHistoryThread(host, host.nextPage, host.empId).start();
	}
}
