/*
 * Click handler for the check-wait button of DormNotifyDialog's check dialog; it only cancels that
 * non-cancelable dialog and opens no screen.
 */
package com.zentaria.utilities;

import android.app.AlertDialog;
import android.view.View;

final class CheckWaitClickListener implements android.view.View.OnClickListener
{
    final DormNotifyDialog notifyDialog;
    private final AlertDialog dialog;
    CheckWaitClickListener(DormNotifyDialog notifyDialog, AlertDialog dialog)
    {
        super();
        this.notifyDialog = notifyDialog;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v)
    {
        dialog.cancel();
    }
}
