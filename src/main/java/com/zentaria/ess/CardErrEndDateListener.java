/*
 * Handles the end date picked on CardErr. It records the end fields and Calendar, and once a valid
 * start exists, resets pageIndex and reloads through the screen's loader with startDate and
 * endDate. An end before the start shows a toast and zeroes the end fields.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

final class CardErrEndDateListener implements DatePickerDialog.OnDateSetListener
{
	final CardErr errActivity;

	CardErrEndDateListener(CardErr cardErr)
	{
		this.errActivity = cardErr;
	}

	public final void onDateSet(DatePicker view, int year, int month, int day)
	{
		this.errActivity.endYear = year;
		// The 0-based picker month is stored 1-based; the Calendar gets the raw value.
		this.errActivity.endMonth = (month + 1);
		this.errActivity.endDay = day;
		this.errActivity.endCalendar = Calendar.getInstance();
		// Not cleared, so the Calendar keeps the current time and an end on the start's date
		// passes the check.
		this.errActivity.endCalendar.set(year, month, day);
		// An all-zero start means no start date yet, so only endDate and the label change.
		if (this.errActivity.startYear == 0 && this.errActivity.startMonth == 0 && this.errActivity.startDay == 0)
		{
			this.errActivity.endDate = (String.valueOf(this.errActivity.endYear) + "-" + this.errActivity.endMonth + "-" + this.errActivity.endDay);
			this.errActivity.endDateText.setText(String.valueOf(this.errActivity.endYear) + "/" + this.errActivity.endMonth + "/" + this.errActivity.endDay);
			return;
		}
		long l = this.errActivity.startCalendar.getTimeInMillis();
		if (this.errActivity.endCalendar.getTimeInMillis() < l)
		{
			Toast.makeText(this.errActivity, this.errActivity.getString(R.string.date_select_err_2), Toast.LENGTH_SHORT).show();
			// Zeroing marks the end as unset, leaving endDate and the label unchanged.
			this.errActivity.endYear = 0;
			this.errActivity.endMonth = 0;
			this.errActivity.endDay = 0;
			return;
		}
		this.errActivity.pageIndex = 1;
		this.errActivity.endDate = (String.valueOf(this.errActivity.endYear) + "-" + this.errActivity.endMonth + "-" + this.errActivity.endDay);
		this.errActivity.endDateText.setText(String.valueOf(this.errActivity.endYear) + "/" + this.errActivity.endMonth + "/" + this.errActivity.endDay);
		// startDate is whatever the start listener last stored.
		this.errActivity.loader.load(this.errActivity.startDate, this.errActivity.endDate);
	}
}
