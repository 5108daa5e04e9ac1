/*
 * Handles the start date picked on CardErr. It records the start fields and a start Calendar at
 * midnight. With an end date set, it either rejects a later start with a toast, or resets
 * pageIndex and reloads the range through the screen's loader.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

final class CardErrStartDateListener implements DatePickerDialog.OnDateSetListener
{
	final CardErr errActivity;

	CardErrStartDateListener(CardErr cardErr)
	{
		this.errActivity = cardErr;
	}

	public final void onDateSet(DatePicker view, int year, int month, int day)
	{
		this.errActivity.startYear = year;
		// The 0-based picker month is stored 1-based, and the Calendar is set with the raw value.
		this.errActivity.startMonth = (month + 1);
		this.errActivity.startDay = day;
		this.errActivity.startCalendar = Calendar.getInstance();
		// clear() drops the time of day, so a start equal to the end's date compares as earlier
		// and is accepted.
		this.errActivity.startCalendar.clear();
		this.errActivity.startCalendar.set(year, month, day);
		// An all-zero end means no end date, so only startDate and the label change.
		if (this.errActivity.endYear == 0 && this.errActivity.endMonth == 0 && this.errActivity.endDay == 0)
		{
			this.errActivity.startDate = (String.valueOf(this.errActivity.startYear) + "-" + this.errActivity.startMonth + "-" + this.errActivity.startDay);
			this.errActivity.startDateText.setText(String.valueOf(this.errActivity.startYear) + "/" + this.errActivity.startMonth + "/" + this.errActivity.startDay);
			return;
		}
		if (this.errActivity.startCalendar.getTimeInMillis() > this.errActivity.endCalendar.getTimeInMillis())
		{
			Toast.makeText(this.errActivity, this.errActivity.getString(R.string.date_select_err_1), Toast.LENGTH_SHORT).show();
			// Zeroed start fields mean unset; startDate and the label keep their old values.
			this.errActivity.startYear = 0;
			this.errActivity.startMonth = 0;
			this.errActivity.startDay = 0;
			return;
		}
		this.errActivity.pageIndex = 1;
		this.errActivity.startDate = (String.valueOf(this.errActivity.startYear) + "-" + this.errActivity.startMonth + "-" + this.errActivity.startDay);
		this.errActivity.startDateText.setText(String.valueOf(this.errActivity.startYear) + "/" + this.errActivity.startMonth + "/" + this.errActivity.startDay);
		// endDate is whatever the end listener last stored.
		this.errActivity.loader.load(this.errActivity.startDate, this.errActivity.endDate);
	}
}
