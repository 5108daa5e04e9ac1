/*
 * Date-picker callback that stores the end date of the leave query on the Leave activity. When a
 * start date is also set and the range is valid, it reloads the leave list from page 1.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import com.zentaria.task.LeaveListTask;

final class EndDateListener implements DatePickerDialog.OnDateSetListener {
	final Leave leave;

	EndDateListener(Leave leave) {
		this.leave = leave;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		leave.endYear = year;
		// The picker's month is zero-based. The stored field is one-based for the labels and query
		// strings, while Calendar.set below takes the zero-based value.
		leave.endMonth = monthOfYear + 1;
		leave.endDay = dayOfMonth;
		leave.endCalendar = Calendar.getInstance();
		leave.endCalendar.set(year, monthOfYear, dayOfMonth);

		// All three start fields at zero mean no start date has been picked, so only the label
		// changes.
		if ((leave.startYear == 0) && (leave.startMonth == 0)
				&& (leave.startDay == 0)) {
			leave.endDateView.setText(leave.endYear + "/" + leave.endMonth
					+ "/" + leave.endDay);
		} else {
			long startDateL = leave.startCalendar.getTimeInMillis();
			long endDateL = leave.endCalendar.getTimeInMillis();
			if (endDateL < startDateL) {
				Toast.makeText(leave,
						leave.getString(R.string.date_select_err_2), Toast.LENGTH_SHORT).show();
				// Zeroing the fields marks the end date as unset again. The label keeps its
				// earlier text and endCalendar keeps the rejected date.
				leave.endYear = 0;
				leave.endMonth = 0;
				leave.endDay = 0;
			} else {
				leave.pageIndex = 1;
				// Parts are not zero-padded: month 3 and day 7 give "-3-7".
				leave.endDateParam = leave.endYear + "-" + leave.endMonth + "-"
						+ leave.endDay;
				leave.endDateView.setText(leave.endYear + "/" + leave.endMonth
						+ "/" + leave.endDay);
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
