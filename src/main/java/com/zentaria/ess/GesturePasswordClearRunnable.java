package com.zentaria.ess;

/**
 * Wipes the drawn pattern when run; GesturePatternCallback removes it again via removeCallbacks.
 */
final class GesturePasswordClearRunnable implements java.lang.Runnable
{
	final CreateGesturePasswordActivity activity;

	GesturePasswordClearRunnable(CreateGesturePasswordActivity paramCreateGesturePasswordActivity)
	{
		activity = paramCreateGesturePasswordActivity;
	}

	@Override
	public final void run()
	{
		activity.lockPatternView.clearPattern();
	}
}
