package com.zentaria.ess;

import android.content.DialogInterface;

/**
 * Confirm button of the "leave this questionnaire?" dialog: closes the survey screen.
 */
final class ExitSurveyConfirmListener implements DialogInterface.OnClickListener {
	final SurveyDetail activity;

	ExitSurveyConfirmListener(SurveyDetail activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
