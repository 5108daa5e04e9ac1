/*
 * Click handler for the look-now button of DormNotifyDialog's new-notice dialog: it starts
 * DormChumInfo from the dialog's context, then cancels the dialog.
 */
package com.zentaria.utilities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.zentaria.ess.DormChumInfo;

final class LookNowClickListener implements android.view.View.OnClickListener
{
    final DormNotifyDialog notifyDialog;
    private final AlertDialog dialog;
    LookNowClickListener(DormNotifyDialog notifyDialog, AlertDialog dialog)
    {
        super();
        this.notifyDialog = notifyDialog;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v)
    {
        notifyDialog.context.startActivity(new Intent(notifyDialog.context, DormChumInfo.class));
        dialog.cancel();
    }
}
