package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Passes the no-pass reasons in msg.obj to showNoPassReasonDialog. msg.what is not checked.
 */
final class DormRepairCheckHandler extends Handler {
    final SZDormRepairCheckDetail activity;

    DormRepairCheckHandler(SZDormRepairCheckDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        SZDormRepairCheckDetail.showNoPassReasonDialog(activity, (ArrayList) msg.obj);
    }
}
