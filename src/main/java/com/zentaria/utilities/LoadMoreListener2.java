package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.f;

final class LoadMoreListener2 implements f
{
    final SpitController host;

    LoadMoreListener2(SpitController controller)
    {
        host = controller;
    }

    @Override
    public final void a()
    {
        // Advanced before the thread starts, so the handler appends the new page.
        host.pageIndex++;
        (new SpitUserLoadThread(host, host.pageIndex, host.empNo)).start();
    }

}
