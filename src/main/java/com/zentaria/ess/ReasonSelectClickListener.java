/*
 * Confirms a no-pass reason from the dialog: the checked radio picks item 0, 1 or 2 of reasons,
 * and that item's code goes into the activity's reasonCode. A SetCheckResultTask then submits it
 * with factory, empNo and repairNumber, and the dialog closes.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;

import java.util.ArrayList;

import com.zentaria.model.NoPassReasonItem;
import com.zentaria.task.SetCheckResultTask;

final class ReasonSelectClickListener implements View.OnClickListener {
    final SZDormRepairCheckDetail activity;
    private final RadioButton firstRadio;
    private final ArrayList reasons;
    private final RadioButton secondRadio;
    private final RadioButton thirdRadio;
    private final AlertDialog dialog;

    ReasonSelectClickListener(SZDormRepairCheckDetail activity, RadioButton firstRadio, ArrayList reasons, RadioButton secondRadio, RadioButton thirdRadio, AlertDialog dialog) {
        this.activity = activity;
        this.firstRadio = firstRadio;
        this.reasons = reasons;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // With no radio checked, reasonCode keeps its previous value and the task still runs.
        // reasons must have more entries than the checked index, or get throws.
        if (firstRadio.isChecked()) {
            activity.reasonCode = ((NoPassReasonItem) reasons.get(0)).getCode();
        } else if (secondRadio.isChecked()) {
            activity.reasonCode = ((NoPassReasonItem) reasons.get(1)).getCode();
        } else if (thirdRadio.isChecked()){
            activity.reasonCode = ((NoPassReasonItem) reasons.get(2)).getCode();
        }
        new SetCheckResultTask(activity, activity.factory, 
                activity.empNo, activity.reasonCode,
                activity.repairNumber).execute(new Void[0]);
        dialog.dismiss();
    }
}
