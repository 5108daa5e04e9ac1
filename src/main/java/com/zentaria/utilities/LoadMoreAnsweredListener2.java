/*
 * Load-more callback for the user's own history list. It bumps myPageIndex and starts
 * SpitHistoryThread for that page, which SpitHandler then appends.
 */
package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnLoadMoreListener;

final class LoadMoreAnsweredListener2 implements OnLoadMoreListener
{
    final SpitController host;

    LoadMoreAnsweredListener2(SpitController controller)
    {
        host = controller;
    }

    @Override
    public final void onLoadMore()
    {
        host.myPageIndex++;
        (new SpitHistoryThread(host, host.myPageIndex, host.empNo)).start();
    }

}
