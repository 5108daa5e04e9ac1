/*
 * Click handler for the single button of DormNotifyDialog's tip dialog; it cancels that
 * non-cancelable dialog and does nothing else.
 */
package com.zentaria.utilities;

import android.app.AlertDialog;
import android.view.View;

final class KnownClickListener implements android.view.View.OnClickListener
{
    final DormNotifyDialog notifyDialog;
    private final AlertDialog dialog;
    KnownClickListener(DormNotifyDialog notifyDialog, AlertDialog dialog)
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
