/*
 * ProgressDialog that ignores dismiss once its Activity is finishing. The constructor casts its
 * Context, so it must be given an Activity.
 */
package com.zentaria.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public final class SafeProgressDialog extends ProgressDialog {

	private Activity activity;

	public SafeProgressDialog(Context context) {
		super(context);
		activity = (Activity) context;
	}


	@Override
	public void dismiss() {
		if (activity != null && !activity.isFinishing()) {
			super.dismiss();
		}
	}
}
