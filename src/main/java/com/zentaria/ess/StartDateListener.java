package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import com.zentaria.task.LeaveListTask;

/**
 * Date-picker callback that stores the start date of the leave query on the Leave activity. When
 * an end date is also set and the range is valid, it reloads the leave list from page 1.
 */
final class StartDateListener implements DatePickerDialog.OnDateSetListener {
	final Leave leave;

	StartDateListener(Leave leave) {
		this.leave = leave;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		leave.startYear = year;
		// As in the end-date picker, the stored month is one-based and Calendar.set gets the
		// zero-based month.
		leave.startMonth = monthOfYear + 1;
		leave.startDay = dayOfMonth;
		leave.startCalendar = Calendar.getInstance();
		// clear() drops the current time of day, so the start instant is midnight of the picked
		// date.
		leave.startCalendar.clear();
		leave.startCalendar.set(year, monthOfYear, dayOfMonth);

		// All three end fields at zero mean no end date has been picked, so only the label
		// changes.
		if ((leave.endYear == 0) && (leave.endMonth == 0)
				&& (leave.endDay == 0)) {
			leave.startDateView.setText(leave.startYear + "/"
					+ leave.startMonth + "/" + leave.startDay);
		} else {
			if (leave.startCalendar.getTimeInMillis() > leave.endCalendar
					.getTimeInMillis()) {
				Toast.makeText(leave,
						leave.getString(R.string.date_select_err_1), Toast.LENGTH_SHORT).show();
				// A start after the end is rejected by zeroing the start fields. The label keeps
				// its earlier text, while startCalendar holds the rejected date.
				leave.startYear = 0;
				leave.startMonth = 0;
				leave.startDay = 0;
			} else {
				// A new range restarts paging at page 1 before the task is built with the range
				// and that page.
				leave.pageIndex = 1;
				leave.startDateParam = leave.startYear + "-" +
						leave.startMonth + "-" + leave.startDay;
				leave.startDateView.setText(leave.startYear + "/"
						+ leave.startMonth + "/" + leave.startDay);
				leave.leaveHoursTask = new LeaveListTask(
						leave, leave.empNo, leave.startYear + "-"
						+ leave.startMonth + "-" + leave.startDay,
						leave.endYear + "-" + leave.endMonth + "-"
								+ leave.endDay, leave.pageIndex, false);
				leave.leaveHoursTask.execute(new Void[0]);
			}
		}
	}
}
