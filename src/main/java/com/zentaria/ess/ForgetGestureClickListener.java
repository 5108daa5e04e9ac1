package com.zentaria.ess;

import android.view.View;

/**
 * "Forgot the pattern" on the unlock screen: logs the user out and turns the gesture lock off, so
 * the user logs in again with the password.
 */
final class ForgetGestureClickListener implements View.OnClickListener {
	final UnlockGesturePasswordActivity activity;

	ForgetGestureClickListener(UnlockGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		UnlockGesturePasswordActivity.logout(activity);
	}
}
