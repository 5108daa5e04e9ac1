package com.zentaria.ess;

/**
 * The steps of setting a gesture pattern on CreateGesturePasswordActivity: the header text, the
 * texts of the left and right footer buttons, whether the right one can be pressed, and whether a
 * pattern can be drawn.
 */
enum GesturePasswordStage {
	Introduction(R.string.lockpattern_intro_header, R.string.lockpattern_cancel, R.string.lockpattern_continue, false, true),
	ChoiceTooShort(R.string.lockpattern_too_short, R.string.lockpattern_cancel, R.string.lockpattern_continue, false, true),
	FirstChoiceValid(R.string.lockpattern_pattern_entered, R.string.lockpattern_retry, R.string.lockpattern_continue, true, false),
	NeedToConfirm(R.string.lockpattern_need_to_confirm, R.string.lockpattern_cancel, R.string.lockpattern_confirm, false, true),
	ConfirmWrong(R.string.lockpattern_confirm_wrong, R.string.lockpattern_cancel, R.string.lockpattern_confirm, false, true),
	ChoiceConfirmed(R.string.lockpattern_pattern_confirmed, R.string.lockpattern_cancel, R.string.lockpattern_confirm, true, false);

	final int headerMessage;
	final int leftText;
	final int rightText;
	final boolean rightEnabled;
	final boolean patternEnabled;

	GesturePasswordStage(int headerMessage, int leftText, int rightText, boolean rightEnabled, boolean patternEnabled) {
		this.headerMessage = headerMessage;
		this.leftText = leftText;
		this.rightText = rightText;
		this.rightEnabled = rightEnabled;
		this.patternEnabled = patternEnabled;
	}
}
