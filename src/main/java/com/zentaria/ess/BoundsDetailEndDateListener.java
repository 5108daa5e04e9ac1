/*
 * Handles the end date picked on BoundsDetail. It stores the year, the 1-based month, the day and
 * an end Calendar on the screen. Once a start date exists and is not later than the end, it
 * formats the range and starts a GetDailyIssueTask for it. An end date before the start is
 * rejected with a toast, and the end fields are zeroed, which the start listener reads as no end
 * date.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.zentaria.task.GetDailyIssueTask;

import java.util.Calendar;

final class BoundsDetailEndDateListener implements DatePickerDialog.OnDateSetListener
{
	final BoundsDetail detail;

	BoundsDetailEndDateListener(BoundsDetail detail)
	{
		this.detail = detail;
	}

	public final void onDateSet(DatePicker view, int year, int month, int day)
	{
		this.detail.endYear = year;
		// DatePicker months are 0-based, so picker month 0 is stored as 1, while the Calendar is
		// set with the raw value.
		this.detail.endMonth = (month + 1);
		this.detail.endDay = day;
		// This Calendar is not cleared, so it keeps the current time of day. Against a start
		// Calendar cleared to midnight, an end on the same date still passes the check below.
		this.detail.endCalendar = Calendar.getInstance();
		this.detail.endCalendar.set(year, month, day);
		// All start fields at 0 means no start date yet, so only endDateString and the label
		// change and nothing is queried.
		if (this.detail.startYear == 0 && this.detail.startMonth == 0 && this.detail.startDay == 0)
		{
			// The query form uses dashes without zero padding: month 3 and day 5 end in "-3-5",
			// while the label uses slashes.
			this.detail.endDateString = (String.valueOf(this.detail.endYear) + "-" + this.detail.endMonth + "-" + this.detail.endDay);
			this.detail.endDateText.setText(String.valueOf(this.detail.endYear) + "/" + this.detail.endMonth + "/" + this.detail.endDay);
			return;
		}
		long l = this.detail.startCalendar.getTimeInMillis();
		if (this.detail.endCalendar.getTimeInMillis() < l)
		{
			Toast.makeText(this.detail, this.detail.getString(R.string.date_select_err_2), Toast.LENGTH_SHORT).show();
			// Zeroing marks the end as unset; endDateString and the label keep their earlier
			// values.
			this.detail.endYear = 0;
			this.detail.endMonth = 0;
			this.detail.endDay = 0;
			return;
		}
		this.detail.endDateString = (String.valueOf(this.detail.endYear) + "-" + this.detail.endMonth + "-" + this.detail.endDay);
		this.detail.endDateText.setText(String.valueOf(this.detail.endYear) + "/" + this.detail.endMonth + "/" + this.detail.endDay);
		// startDateString is the value last stored by the start listener.
		this.detail.boundsTask = new GetDailyIssueTask(this.detail, this.detail.userId, this.detail.startDateString, this.detail.endDateString);
		this.detail.boundsTask.execute(new Void[0]);
		// The layout changes match those in the start listener.
		this.detail.hoursText.setVisibility(View.GONE);
		this.detail.categoryText.setVisibility(View.GONE);
		this.detail.todayLayout.setBackgroundResource(R.drawable.bund_detail_deep);
		this.detail.otherLayout.setBackgroundResource(R.drawable.bund_detail);
		this.detail.dayLayout.setBackgroundResource(R.drawable.bund_detail);
	}
}
