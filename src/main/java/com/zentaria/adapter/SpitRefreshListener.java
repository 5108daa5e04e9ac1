package com.zentaria.adapter;

import com.charon.pulltorefreshlistview.i;

/**
 * Pull-to-refresh resets to page 1, so the fetch replaces spitList instead of appending.
 */
final class SpitRefreshListener implements i {
	private SpitAdapter2 host;
	
	SpitRefreshListener(SpitAdapter2 _host) {
		host = _host;
	}
	
	public final void a() {
	    host.pageNumber = 1;
	    new SpitUserInfoThread(host, host.pageNumber, host.empId).start();
	}
}
