/*
 * Pull-to-refresh for the public list. It resets pageIndex to 1 and reloads page 1 through
 * SpitUserLoadThread.
 */
package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnRefreshListener;

final class RefreshTopListener2 implements OnRefreshListener {
    final SpitController host;

    RefreshTopListener2(SpitController controller) {
        host = controller;
    }

    @Override
    public final void onRefresh() {
        host.pageIndex = 1;
        (new SpitUserLoadThread(host, host.pageIndex, host.empNo)).start();
    }

}
