package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Passes the ArrayList in msg.obj to showPhotos. msg.what is not checked.
 */
final class DormRepairCheckHandler extends Handler {
    final SZDormRepairCheckDetail activity;

    DormRepairCheckHandler(SZDormRepairCheckDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        SZDormRepairCheckDetail.showPhotos(activity, (ArrayList) msg.obj);
    }
}
