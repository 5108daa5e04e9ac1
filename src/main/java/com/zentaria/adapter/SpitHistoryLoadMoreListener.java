package com.zentaria.adapter;

import com.charon.pulltorefreshlistview.f;

/**
 * Advances the history page before fetching; later pages go into newSpits and are appended.
 */
final class SpitHistoryLoadMoreListener implements f {
	private SpitAdapter2 host;
	
	SpitHistoryLoadMoreListener(SpitAdapter2 _host) {
		host = _host;
	}
	
	public final void a() {
	    host.nextPage = (1 + host.nextPage);
	    new SpitHistoryThread(host, host.nextPage, host.empId).start();
	}
}
