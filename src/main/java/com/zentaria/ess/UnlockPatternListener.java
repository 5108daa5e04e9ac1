package com.zentaria.ess;

import android.graphics.Color;

import com.zentaria.utilities.DisplayMode;
import com.zentaria.utilities.PatternListener;

import java.util.List;

/**
 * Checks a pattern drawn on the unlock screen against the saved one. The right pattern closes the
 * screen. A wrong one of at least 4 cells counts as an attempt; after the 5th the screen locks for
 * a while (UnlockTimerRunnable). A wrong pattern stays red for a second and is then cleared.
 */
final class UnlockPatternListener implements PatternListener {
	static final int MAX_ATTEMPTS = 5;
	static final int MIN_CELLS = 4;

	final UnlockGesturePasswordActivity activity;

	UnlockPatternListener(UnlockGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPatternStart() {
		activity.lockView.removeCallbacks(activity.clearPatternRunnable);
	}

	@Override
	public final void onPatternDetected(List pattern) {
		if (pattern == null)
			return;
		if (App.getInstance().getUtilities().checkPattern(pattern)) {
			activity.lockView.setDisplayMode(DisplayMode.Correct);
			activity.wrongCount = 0;
			activity.finish();
			return;
		}

		activity.lockView.setDisplayMode(DisplayMode.Wrong);
		if (pattern.size() >= MIN_CELLS) {
			activity.wrongCount++;
			int attemptsLeft = MAX_ATTEMPTS - activity.wrongCount;
			if (attemptsLeft > 0) {
				activity.messageText.setText(activity.getString(R.string.gesture_unlock_wrong, attemptsLeft));
			} else {
				UnlockGesturePasswordActivity.showToast(activity, activity.getString(R.string.gesture_unlock_locked));
				activity.lockView.post(activity.timerRunnable);
			}
			activity.messageText.setTextColor(Color.RED);
			activity.messageText.startAnimation(activity.shakeAnimation);
		} else {
			UnlockGesturePasswordActivity.showToast(activity, activity.getString(R.string.gesture_unlock_too_short));
		}
		activity.lockView.postDelayed(activity.clearPatternRunnable, 1000L);
	}

	@Override
	public final void onPatternCleared() {
		activity.lockView.removeCallbacks(activity.clearPatternRunnable);
	}
}
