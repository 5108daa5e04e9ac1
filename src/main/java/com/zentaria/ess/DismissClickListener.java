package com.zentaria.ess;

import android.content.DialogInterface;

/**
 * Dismisses the dialog whichever button is pressed.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
	final Referral referral;

	DismissClickListener(Referral referral2) {
		referral = referral2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
