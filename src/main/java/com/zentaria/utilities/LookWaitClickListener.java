/*
 * Click handler for the look-wait button of DormNotifyDialog's new-notice dialog; it cancels the
 * dialog without opening any screen.
 */
package com.zentaria.utilities;

import android.app.AlertDialog;
import android.view.View;

final class LookWaitClickListener implements android.view.View.OnClickListener
{
    final DormNotifyDialog notifyDialog;
    private final AlertDialog dialog;
    LookWaitClickListener(DormNotifyDialog notifyDialog, AlertDialog dialog)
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
