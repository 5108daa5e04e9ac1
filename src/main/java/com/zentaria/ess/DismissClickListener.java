/*
 * Dialog button listener that dismisses the dialog reporting the click, whichever button was
 * pressed.
 */
package com.zentaria.ess;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final Activity activity;

	DismissClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
