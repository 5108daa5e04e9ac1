package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.f;

final class LoadMoreAnsweredListener2 implements f
{
    final SpitController host;

    LoadMoreAnsweredListener2(SpitController controller)
    {
        host = controller;
    }

    @Override
    public final void a()
    {
        // Advanced before the thread starts, so the handler appends the new page.
        host.myPageIndex++;
        (new SpitHistoryThread(host, host.myPageIndex, host.empNo)).start();
    }

}
