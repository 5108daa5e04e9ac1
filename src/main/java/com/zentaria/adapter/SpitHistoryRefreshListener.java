package com.zentaria.adapter;

import com.charon.pulltorefreshlistview.i;

/**
 * Resets history paging to page 1, so the fetch replaces cachedSpits.
 */
final class SpitHistoryRefreshListener implements i {
	private SpitAdapter2 host;
	
	SpitHistoryRefreshListener(SpitAdapter2 _host) {
		host = _host;
	}
	
	public final void a() {
	    host.nextPage = 1;
	    new SpitHistoryThread(host, host.nextPage, host.empId).start();
	}
}
