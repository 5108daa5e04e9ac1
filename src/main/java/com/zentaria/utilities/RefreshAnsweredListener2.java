/*
 * Pull-to-refresh for the history list. It resets myPageIndex to 1 and reloads page 1, which makes
 * SpitHandler rebuild its adapter.
 */
package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnRefreshListener;

final class RefreshAnsweredListener2 implements OnRefreshListener
{
    final SpitController host;

    RefreshAnsweredListener2(SpitController controller)
    {
        host = controller;
    }

    @Override
    public final void onRefresh()
    {
        host.myPageIndex = 1;
        (new SpitHistoryThread(host, host.myPageIndex, host.empNo)).start();
    }

}
