package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;

/**
 * Takes the expected entry date picked in WantReferral: shows it in the date field and keeps how
 * many days it lies after today, which confirm requires not to be negative.
 */
final class ReferralDateSetListener implements DatePickerDialog.OnDateSetListener {
	final WantReferral referral;

	ReferralDateSetListener(WantReferral referral) {
		this.referral = referral;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based; the text uses the same yyyy/MM/dd form as currentDate.
		String dateStr = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
		try {
			referral.selectedDate = referral.dateFormat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}
		referral.expectedTimeEdit.setText(referral.dateFormat.format(referral.selectedDate));
		if (referral.currentDate != null) {
			referral.remainingDays = (referral.selectedDate.getTime() - referral.currentDate
					.getTime()) / (24 * 60 * 60 * 1000.0);
		}
	}
}
