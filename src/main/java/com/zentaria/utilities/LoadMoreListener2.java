/*
 * Load-more callback for the public list. It bumps pageIndex and starts SpitUserLoadThread for the
 * next page, reusing the controller's empNo.
 */
package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.OnLoadMoreListener;

final class LoadMoreListener2 implements OnLoadMoreListener
{
    final SpitController host;

    LoadMoreListener2(SpitController controller)
    {
        host = controller;
    }

    @Override
    public final void onLoadMore()
    {
        host.pageIndex++;
        (new SpitUserLoadThread(host, host.pageIndex, host.empNo)).start();
    }

}
