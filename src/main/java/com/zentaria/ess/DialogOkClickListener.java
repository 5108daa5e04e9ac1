/*
 * Click handler for a dialog button on the repair check detail screen. Action 1 closes the dialog
 * and finishes the screen with result code 205; any other action only closes the dialog.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.view.View;

final class DialogOkClickListener implements android.view.View.OnClickListener
{
	final DormRepairCheckDetail detail;
	private final AlertDialog dialog;
	private final int action;

	DialogOkClickListener(DormRepairCheckDetail paramDormRepairCheckDetail, int paramInt, AlertDialog paramAlertDialog)
	{
		detail = paramDormRepairCheckDetail;
		action = paramInt;
		dialog = paramAlertDialog;
	}

	@Override
	public final void onClick(View paramView)
	{
		if (action == 1)
		{
			dialog.cancel();
			detail.setResult(205);
			detail.finish();
			return;
		}
		dialog.cancel();
	}
}
