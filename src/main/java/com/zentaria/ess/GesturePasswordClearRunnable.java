package com.zentaria.ess;

/**
 * Wipes the drawn pattern when run, on the create screen or on the unlock screen;
 * GesturePatternCallback removes it again via removeCallbacks.
 */
final class GesturePasswordClearRunnable implements java.lang.Runnable
{
	final CreateGesturePasswordActivity activity;
	final UnlockGesturePasswordActivity unlockActivity;

	GesturePasswordClearRunnable(CreateGesturePasswordActivity paramCreateGesturePasswordActivity)
	{
		activity = paramCreateGesturePasswordActivity;
		unlockActivity = null;
	}

	GesturePasswordClearRunnable(UnlockGesturePasswordActivity paramUnlockGesturePasswordActivity)
	{
		activity = null;
		unlockActivity = paramUnlockGesturePasswordActivity;
	}

	@Override
	public final void run()
	{
		if (unlockActivity != null) {
			unlockActivity.lockView.clearPattern();
			return;
		}
		activity.lockPatternView.clearPattern();
	}
}
