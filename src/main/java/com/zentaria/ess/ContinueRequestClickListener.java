/*
 * Click handler for a dialog button that readies the repair form for another request. It flags the
 * activity for reload, empties the description, clears the shared BitmapLoader bitmap and path
 * lists and zeroes their count, calls refreshData, then zeroes photoCount, empties dataMap and
 * cancels the dialog.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.view.View;

import com.zentaria.utilities.BitmapLoader;

/**
 * SZDormRepairRequestActivity's twin of RequestClearClickListener: empties the form and the
 * photos so another request can be filed.
 */
final class ContinueRequestClickListener implements android.view.View.OnClickListener
{
	final SZDormRepairRequestActivity activity;
	private final AlertDialog dialog;

	ContinueRequestClickListener(SZDormRepairRequestActivity paramSZDormRepairRequestActivity, AlertDialog paramAlertDialog)
	{
		activity = paramSZDormRepairRequestActivity;
		dialog = paramAlertDialog;
	}

	@Override
	public final void onClick(View paramView)
	{
		activity.needReload = true;
		activity.descriptionText.setText("");
		BitmapLoader.cachedBitmaps.clear();
		BitmapLoader.pendingPhotoPaths.clear();
		BitmapLoader.loadedCount = 0;
		activity.refreshData();

		activity.photoCount = 0;

		activity.dataMap.clear();

		dialog.cancel();
	}
}
