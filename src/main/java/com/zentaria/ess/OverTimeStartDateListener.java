/*
 * Handles the start date pick on the paged overtime list. It stores startDate as text for refresh
 * and load-more, checks the date against any chosen end, and reloads from page 1 with 20 rows.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import com.zentaria.task.OverTimeListTask;

final class OverTimeStartDateListener implements DatePickerDialog.OnDateSetListener
{
  OverTimeStartDateListener(OverTime overTime2) {
	super();
	overTime = overTime2;
}
public final void onDateSet(DatePicker paramDatePicker, int year, int month, int day)
{
	overTime.startYear = year;
	overTime.startMonth =month + 1;
	overTime.startDay = day;
	overTime.startCalendar = Calendar.getInstance();
	// clear() sets the start to midnight of the chosen day, so an end picked on the same day still
	// compares as later or equal.
	overTime.startCalendar.clear();
	overTime.startCalendar.set(year, month, day);
	// An end of 0/0/0 means no end has been chosen yet, so only startDate and the label are set
	// and no request is made.
	if ((overTime.endYear == 0) && (overTime.endMonth == 0) && (overTime.endDay == 0))
	{
		overTime.startDate = (overTime.startYear + "-" + overTime.startMonth + "-" + overTime.startDay);
		overTime.startDateText.setText(overTime.startYear + "/" + overTime.startMonth + "/" + overTime.startDay);
		return;
	}
	// A start later than the end is rejected, and the start fields return to zero, but startDate
	// and the label keep their earlier values.
	if (overTime.startCalendar.getTimeInMillis() > overTime.endCalendar.getTimeInMillis())
	{
		Toast.makeText(overTime, overTime.getString(R.string.date_select_err_1), Toast.LENGTH_SHORT).show();
		overTime.startYear = 0;
		overTime.startMonth = 0;
		overTime.startDay = 0;
		return;
	}
	// A new range restarts paging, so a later load-more asks for page 2.
	overTime.page = 1;
	overTime.startDate = (overTime.startYear + "-" + overTime.startMonth + "-" + overTime.startDay);
	overTime.startDateText.setText(overTime.startYear + "/" + overTime.startMonth + "/" + overTime.startDay);
	overTime.overTimeListTask = new OverTimeListTask(overTime, overTime.empNo, overTime.startYear + "-" + overTime.startMonth + "-" + overTime.startDay, overTime.endYear + "-" + overTime.endMonth + "-" + overTime.endDay, overTime.page, 20, false);
	overTime.overTimeListTask.execute(new Void[0]);
  }
  
  final OverTime overTime;
}
