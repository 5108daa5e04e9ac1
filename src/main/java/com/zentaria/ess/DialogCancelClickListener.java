/*
 * Click handler for a dialog button on the repair check detail screen. It always cancels the
 * dialog, and when built with resultCode 1 it also sets result 205 and closes the screen.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
    final SZDormRepairCheckDetail activity;
    private final int resultCode;
    private final AlertDialog dialog;

    DialogCancelClickListener(SZDormRepairCheckDetail activity, int resultCode, AlertDialog dialog) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (resultCode == 1) {
            dialog.cancel();
            activity.setResult(205);
            activity.finish();
        } else {
            dialog.cancel();
        }
    }
}
