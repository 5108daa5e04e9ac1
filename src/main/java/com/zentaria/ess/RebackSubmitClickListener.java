/*
 * Confirm button handler that starts the DormRepairReback commitTask and then cancels the dialog.
 * An AsyncTask can be executed only once, so a second click on the same commitTask throws
 * IllegalStateException unless a new task has been assigned.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.view.View;

final class RebackSubmitClickListener implements View.OnClickListener
{
	final DormRepairReback reback;

	RebackSubmitClickListener(DormRepairReback paramDormRepairReback, AlertDialog paramAlertDialog)
	{
		reback = paramDormRepairReback;
		dialog = paramAlertDialog;
	}

	private final AlertDialog dialog;

	@Override
	public final void onClick(View paramView)
	{
		// The reply's tip is shown by DormRepairReback.onListResult.
		reback.commitTask.execute(new Void[0]);
		dialog.cancel();
	}
}
