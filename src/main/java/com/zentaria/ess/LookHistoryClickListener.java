/*
 * Handles a button inside the given AlertDialog by starting SZDormRepairHistoryList, then closing
 * both the dialog and the request activity.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * SZDormRepairRequestActivity's twin of HistoryNavigateClickListener: opens the SZ history list
 * and closes the request screen.
 */
final class LookHistoryClickListener implements android.view.View.OnClickListener
{
	final SZDormRepairRequestActivity activity;
	private final AlertDialog dialog;

	LookHistoryClickListener(SZDormRepairRequestActivity paramSZDormRepairRequestActivity, AlertDialog paramAlertDialog)
	{
		activity = paramSZDormRepairRequestActivity;
		dialog = paramAlertDialog;
	}

	@Override
	public final void onClick(View paramView)
	{
		Intent intent = new Intent(activity, SZDormRepairHistoryList.class);

		activity.startActivity(intent);
		// The dialog is cancelled before finish so it is not left open over a finished activity.
		dialog.cancel();
		activity.finish();
	}
}
