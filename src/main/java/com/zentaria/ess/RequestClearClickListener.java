/*
 * Resets the repair request form when the dialog is confirmed. It clears the three text fields,
 * hurryInfo, the photo state and pendingParams, sets needRefresh, then closes the dialog.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.view.View;

import com.zentaria.utilities.BitmapLoader;

final class RequestClearClickListener implements android.view.View.OnClickListener
{

	RequestClearClickListener(DormRepairRequestActivity paramDormRepairRequestActivity, AlertDialog paramAlertDialog)
	{
		activity = paramDormRepairRequestActivity;
		dialog = paramAlertDialog;
	}
	
	final DormRepairRequestActivity activity;
	private final AlertDialog dialog;

	@Override
	public final void onClick(View paramView)
	{
		activity.needRefresh = true;
		activity.descriptionEdit.setText("");
		activity.locationEdit.setText("");
		activity.degreeEdit.setText("");
		activity.hurryInfo.clear();
		// These BitmapLoader lists and loadedCount are static, so clearing them resets every
		// user; the index must be 0 before startBackgroundLoad.
		BitmapLoader.cachedBitmaps.clear();
		BitmapLoader.pendingPhotoPaths.clear();
		BitmapLoader.loadedCount = 0;
		// startBackgroundLoad is called after the lists are emptied and the index is zeroed, so it
		// begins from an empty state; photoCount is reset only afterwards.
		activity.startBackgroundLoad();
		
		activity.photoCount = 0;
		
		activity.pendingParams.clear();
		
		dialog.cancel();
	}
}
