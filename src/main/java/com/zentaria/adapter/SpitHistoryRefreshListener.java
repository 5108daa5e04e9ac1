/*
 * Resets host.nextPage to 1 and reloads the first history page, which SpitHandler shows through a
 * new SpitAdapter.
 */
package com.zentaria.adapter;

import com.charon.pulltorefreshlistview.OnRefreshListener;

final class SpitHistoryRefreshListener implements OnRefreshListener {
	private SpitAdapter2 host;
	
	SpitHistoryRefreshListener(SpitAdapter2 _host) {
		host = _host;
	}
	
	public final void onRefresh() {
	    host.nextPage = 1;
	    new SpitHistoryThread(host, host.nextPage, host.empId).start();
	}
}
