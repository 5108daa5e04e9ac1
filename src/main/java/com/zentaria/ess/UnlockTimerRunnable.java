package com.zentaria.ess;

import android.graphics.Color;
import android.os.CountDownTimer;

/**
 * Locks the unlock screen for 30 seconds after too many wrong patterns: the pattern view is
 * disabled and the message counts down, then drawing is allowed again with a fresh count.
 */
final class UnlockTimerRunnable implements Runnable {
	static final long LOCKOUT_MILLIS = 30000L;

	final UnlockGesturePasswordActivity activity;

	UnlockTimerRunnable(UnlockGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.lockView.clearPattern();
		activity.lockView.setEnabled(false);
		if (activity.lockTimer != null)
			activity.lockTimer.cancel();
		activity.lockTimer = new CountDownTimer(LOCKOUT_MILLIS + 1, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				int seconds = (int) (millisUntilFinished / 1000L);
				activity.messageText.setText(activity.getString(R.string.gesture_unlock_countdown, seconds));
			}

			@Override
			public void onFinish() {
				activity.lockView.setEnabled(true);
				activity.wrongCount = 0;
				activity.messageText.setText(R.string.gesture_unlock_hint);
				activity.messageText.setTextColor(Color.WHITE);
			}
		}.start();
	}
}
