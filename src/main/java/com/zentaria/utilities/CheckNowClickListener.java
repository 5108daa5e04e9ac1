/*
 * Click handler for the check-now button of DormNotifyDialog's check dialog: it opens one of two
 * repair checklist screens from the dialog's context and then cancels the dialog.
 */
package com.zentaria.utilities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.zentaria.ess.DormRepairChecklist;
import com.zentaria.ess.SZDormRepairCheckList;

final class CheckNowClickListener implements android.view.View.OnClickListener
{
    final DormNotifyDialog notifyDialog;
    private final int flag;
    private final AlertDialog dialog;
    CheckNowClickListener(DormNotifyDialog notifyDialog, int flag, AlertDialog dialog)
    {
        super();
        this.notifyDialog = notifyDialog;
        this.flag = flag;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v)
    {
        // flag is the value passed to showCheckNotifyDialog; 1 opens SZDormRepairCheckList, and
        // any other value, 0 included, opens DormRepairChecklist.
        if (flag == 1)
            notifyDialog.context.startActivity(new Intent(notifyDialog.context, SZDormRepairCheckList.class));
        else
            notifyDialog.context.startActivity(new Intent(notifyDialog.context, DormRepairChecklist.class));
        dialog.cancel();
    }
}
