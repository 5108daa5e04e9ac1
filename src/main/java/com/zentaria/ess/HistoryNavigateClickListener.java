/*
 * Dialog button handler on the repair request screen. It opens DormRepairHistoryList, closes the
 * dialog and finishes the request screen, so going back from history does not return to the
 * request form.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class HistoryNavigateClickListener implements android.view.View.OnClickListener
{

	final DormRepairRequestActivity activity;
	private final AlertDialog dialog;    
	HistoryNavigateClickListener(DormRepairRequestActivity paramDormRepairRequestActivity, AlertDialog paramAlertDialog)
	{
		activity = paramDormRepairRequestActivity;
		dialog = paramAlertDialog;
	}

	@Override
	public final void onClick(View paramView)
	{
		Intent intent = new Intent(activity, DormRepairHistoryList.class);

		activity.startActivity(intent);
		dialog.cancel();
		activity.finish();
	}
}
