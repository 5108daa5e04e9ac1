/*
 * Click handler that only dismisses the dialog it was built with; the activity reference is kept
 * but not used here.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final SZDormRepairCheckDetail activity;
    private final AlertDialog dialog;

    DismissDialogClickListener(SZDormRepairCheckDetail activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
