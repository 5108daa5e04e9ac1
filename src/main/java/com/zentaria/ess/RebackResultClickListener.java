/*
 * Dialog button handler that cancels the dialog, sets result code 217 on DormRepairReback and
 * finishes it, so the calling activity receives that code.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.view.View;

final class RebackResultClickListener implements View.OnClickListener
{
	final DormRepairReback reback;
	private final AlertDialog dialog;

	RebackResultClickListener(DormRepairReback paramDormRepairReback, AlertDialog paramAlertDialog)
	{
		reback = paramDormRepairReback;
		dialog = paramAlertDialog;
	}

	@Override
	public final void onClick(View paramView)
	{
		dialog.cancel();
		reback.setResult(217);
		reback.finish();
	}
}
