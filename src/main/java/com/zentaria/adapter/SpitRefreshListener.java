/*
 * Resets host.pageNumber to 1 and fetches the first spit page, which SpitHandler binds as a new
 * list.
 */
package com.zentaria.adapter;

import com.charon.pulltorefreshlistview.OnRefreshListener;

final class SpitRefreshListener implements OnRefreshListener {
	private SpitAdapter2 host;
	
	SpitRefreshListener(SpitAdapter2 _host) {
		host = _host;
	}
	
	public final void onRefresh() {
	    host.pageNumber = 1;
	    new SpitUserInfoThread(host, host.pageNumber, host.empId).start();
	}
}
