package com.zentaria.utilities;

import com.charon.pulltorefreshlistview.i;

final class RefreshAnsweredListener2 implements i
{
    final SpitController host;

    RefreshAnsweredListener2(SpitController controller)
    {
        host = controller;
    }

    @Override
    public final void a()
    {
        // Page 1 makes the next code 81 rebuild the history list.
        host.myPageIndex = 1;
        (new SpitHistoryThread(host, host.myPageIndex, host.empNo)).start();
    }

}
