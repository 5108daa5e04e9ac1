package com.zentaria.ess;

import android.content.DialogInterface;

/**
 * Confirm button of the referrer's promise text: records that the promise was read and closes the
 * dialog.
 */
final class PromiseDialogListener implements DialogInterface.OnClickListener {
	final WantReferral referral;

	PromiseDialogListener(WantReferral referral) {
		this.referral = referral;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		referral.promiseAccepted = true;
		dialog.dismiss();
	}
}
