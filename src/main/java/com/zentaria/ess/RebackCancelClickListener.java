/*
 * Dialog button handler that only cancels the dialog; the DormRepairReback passed to the
 * constructor is not stored.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.view.View;

final class RebackCancelClickListener implements View.OnClickListener
{
	RebackCancelClickListener(DormRepairReback paramDormRepairReback, AlertDialog paramAlertDialog)
	{
		dialog = paramAlertDialog;
	}

	private final AlertDialog dialog;

	@Override
	public final void onClick(View paramView)
	{
		dialog.cancel();
	}
}
