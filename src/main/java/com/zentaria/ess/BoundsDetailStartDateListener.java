/*
 * Handles the start date picked on BoundsDetail, the counterpart of the end listener. It stores
 * the start fields and a start Calendar at midnight. With an end date present, it either rejects a
 * start after the end or starts a GetDailyIssueTask for the range and resets the layout.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.zentaria.task.GetDailyIssueTask;

import java.util.Calendar;

final class BoundsDetailStartDateListener implements DatePickerDialog.OnDateSetListener
{
	final BoundsDetail detail;

	BoundsDetailStartDateListener(BoundsDetail detail)
	{
		this.detail = detail;
	}

	public final void onDateSet(DatePicker view, int year, int month, int day)
	{
		this.detail.startYear = year;
		// The picker's 0-based month is stored 1-based; the Calendar takes the raw value.
		this.detail.startMonth = (month + 1);
		this.detail.startDay = day;
		detail.startCalendar = Calendar.getInstance();
		// clear() drops the current time, so the Calendar holds midnight of the picked day.
		// Against the end Calendar, which keeps its time of day, a start on the same date is
		// accepted.
		detail.startCalendar.clear();
		detail.startCalendar.set(year, month, day);
		// An all-zero end means no end date, so only the start text changes and no task runs.
		if (detail.endYear == 0 && detail.endMonth == 0 && detail.endDay == 0) {
			detail.startDateString = String.valueOf(detail.startYear) + "-" + detail.startMonth + "-" + detail.startDay;
			this.detail.startDateText.setText(String.valueOf(detail.startYear) + "/" + detail.startMonth + "/" + detail.startDay);
		} else if (detail.startCalendar.getTimeInMillis() > detail.endCalendar.getTimeInMillis()) {
			Toast.makeText(detail, detail.getString(R.string.date_select_err_1), Toast.LENGTH_SHORT).show();
			// Zeroed start fields make the next end pick skip the comparison.
			detail.startYear = 0;
			detail.startMonth = 0;
			detail.startDay = 0;
		} else {
			detail.startDateString = String.valueOf(detail.startYear) + "-" + detail.startMonth + "-" + detail.startDay;
			detail.startDateText.setText(String.valueOf(detail.startYear) + "/" + detail.startMonth + "/" + detail.startDay);
			detail.boundsTask = new GetDailyIssueTask(detail, detail.userId, detail.startDateString, detail.endDateString);
			detail.boundsTask.execute(new Void[0]);
			// The today layout gets the deep background, and the other and day layouts the plain
			// one.
			detail.hoursText.setVisibility(View.GONE);
			detail.categoryText.setVisibility(View.GONE);
			detail.todayLayout.setBackgroundResource(R.drawable.bund_detail_deep);
			detail.otherLayout.setBackgroundResource(R.drawable.bund_detail);
			detail.dayLayout.setBackgroundResource(R.drawable.bund_detail);
		}
	
	}
}
