/*
 * Increments host.pageNumber and starts a SpitUserInfoThread for that page; on failure SpitHandler
 * steps the counter back.
 */
package com.zentaria.adapter;

import com.charon.pulltorefreshlistview.OnLoadMoreListener;

final class SpitLoadMoreListener implements OnLoadMoreListener {
	private SpitAdapter2 host;
	
	SpitLoadMoreListener(SpitAdapter2 _host) {
		host = _host;
	}
	
	public final void onLoadMore() {
	    this.host.pageNumber = (1 + this.host.pageNumber);
	    new SpitUserInfoThread(host, host.pageNumber, host.empId).start();
	}
}
