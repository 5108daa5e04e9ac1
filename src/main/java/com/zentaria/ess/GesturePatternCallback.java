/*
 * Drives the create-gesture-password screen through its stages as the user draws. Starting a
 * pattern cancels the pending clear and disables both footer buttons. A finished pattern either
 * becomes the first choice, copied into chosenPattern, or is checked against that choice, and the
 * new stage is applied through updateStage.
 */
package com.zentaria.ess;

import java.util.ArrayList;
import java.util.List;

import com.zentaria.utilities.PatternListener;

final class GesturePatternCallback implements PatternListener
{
	final CreateGesturePasswordActivity activity;

	GesturePatternCallback(CreateGesturePasswordActivity paramCreateGesturePasswordActivity)
	{
		activity = paramCreateGesturePasswordActivity;
	}

	@Override
	public final void onPatternStart()
	{
		// Removing clearPatternRunnable stops a clear scheduled earlier from wiping the pattern
		// now being drawn.
		activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable);
		activity.headerText.setText(R.string.lockpattern_recording_inprogress);
		activity.footerRightButton.setEnabled(false);
		activity.footerLeftButton.setEnabled(false);
	}

	@Override
	public final void onPatternDetected(List paramList)
	{
		if (paramList == null)
			return;

		// The confirm stages compare the new pattern with chosenPattern by List.equals, so the
		// same cells in the same order are needed.
		if ((activity.uiStage == GesturePasswordStage.NeedToConfirm) || (activity.uiStage == GesturePasswordStage.ConfirmWrong))
		{
			if (activity.chosenPattern == null)
				throw new IllegalStateException("null chosen pattern in stage 'need to confirm");

			if (activity.chosenPattern.equals(paramList))
			{
				activity.updateStage(GesturePasswordStage.ChoiceConfirmed);
				return;
			}

			activity.updateStage(GesturePasswordStage.ConfirmWrong);
			return;
		}

		if ((activity.uiStage == GesturePasswordStage.Introduction) || (activity.uiStage == GesturePasswordStage.ChoiceTooShort))
		{
			// A pattern of three cells is too short; four or more cells are accepted.
			if (paramList.size() < 4)
			{
				activity.updateStage(GesturePasswordStage.ChoiceTooShort);
				return;
			}

			// A copy is stored, so later changes to the listener's list do not alter the saved
			// choice.
			activity.chosenPattern = new ArrayList(paramList);
			activity.updateStage(GesturePasswordStage.FirstChoiceValid);
			return;
		}

		// Any other stage, such as ChoiceConfirmed or FirstChoiceValid, throws here.
		throw new IllegalStateException("Unexpected stage " + activity.uiStage + " when entering the pattern.");
	}

	@Override
	public final void onPatternCleared()
	{
		activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable);
	}
}
