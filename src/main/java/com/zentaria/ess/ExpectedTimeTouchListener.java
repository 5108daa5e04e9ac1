package com.zentaria.ess;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The expected entry date is picked from a dialog, never typed, so touching the date field closes
 * any open keyboard. The touch is not consumed, so the field's click still opens the picker.
 */
final class ExpectedTimeTouchListener implements View.OnTouchListener {
	final WantReferral referral;

	ExpectedTimeTouchListener(WantReferral referral) {
		this.referral = referral;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) referral
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		return false;
	}
}
