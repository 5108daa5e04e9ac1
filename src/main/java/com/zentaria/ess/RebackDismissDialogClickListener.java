package com.zentaria.ess;

import android.app.AlertDialog;
import android.view.View;

final class RebackDismissDialogClickListener implements View.OnClickListener
{
	@Override
	public final void onClick(View paramView)
	{
		// Closes this dialog and also commitTask's progress dialog, so commitTask must exist when
		// clicked, and lets the reason be committed later.
		dialog.cancel();
		reback.commitTask.progressDialog.dismiss();
		reback.commitIcon.setClickable(true);
	}

	final DormRepairReback reback;
	private final AlertDialog dialog;

	RebackDismissDialogClickListener(DormRepairReback paramDormRepairReback, AlertDialog paramAlertDialog)
	{
		reback = paramDormRepairReback;
		dialog = paramAlertDialog;
	}
}
