/*
 * Handles the end date picked on the Consumption screen and stores year, one-based month and day
 * on the activity. When a start date has been chosen, an end before the start is rejected with a
 * toast and the end fields are zeroed. Otherwise the list is reloaded from page 1 through a
 * ConsumptionListTask. Without a start date it only records and shows the end date.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import com.zentaria.task.ConsumptionListTask;

final class ConsumptionDateListener2 implements DatePickerDialog.OnDateSetListener
{
	final Consumption consumption;

	ConsumptionDateListener2(Consumption paramConsumption)
	{
		consumption = paramConsumption;
	}

	@Override
	public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
	{
		// 设置，“年，月，日”值
		consumption.endYear = year;
		// DatePicker months are zero-based, so the sixth month arrives as 5 and is stored as 6;
		// Calendar.set below still gets the raw zero-based value.
		consumption.endMonth = (monthOfYear + 1);
		consumption.endDay = dayOfMonth;
		consumption.endCalendar = Calendar.getInstance();

		// 为当前日历设置年，月，日值
		consumption.endCalendar.set(year, monthOfYear, dayOfMonth);

		// Any non-zero start field counts as a chosen start date, and startCalendar is read only
		// in this branch.
		if ((consumption.startYear != 0) || (consumption.startMonth != 0) || (consumption.startDay != 0))
		{
			long dateType = consumption.startCalendar.getTimeInMillis();
			long dateType2 = consumption.endCalendar.getTimeInMillis();
			
			if (dateType2 < dateType)
			{
				Toast.makeText(consumption, consumption.getString(R.string.date_select_err_2), Toast.LENGTH_SHORT).show();
				// endDate and endDateText keep their previous values; only the numeric end fields
				// are cleared.
				consumption.endYear = 0;
				consumption.endMonth = 0;
				consumption.endDay = 0;
				return;
			}
			
			consumption.pageIndex = 1;
			// Parts are not zero-padded, so month 6 and day 5 are written as 6 and 5, not 06 and
			// 05; the label uses slashes instead of dashes.
			consumption.endDate = (consumption.endYear + "-" + consumption.endMonth + "-" + consumption.endDay);
			consumption.endDateText.setText(consumption.endYear + "/" + consumption.endMonth + "/" + consumption.endDay);
			consumption.consumptionTask = new ConsumptionListTask(consumption, consumption.empNo, consumption.startYear + "-" + consumption.startMonth + "-" + consumption.startDay, consumption.endYear + "-" + consumption.endMonth + "-" + consumption.endDay, consumption.pageIndex, false);
			consumption.consumptionTask.execute(new Void[0]);
			return;
		}

		consumption.endDate = (consumption.endYear + "-" + consumption.endMonth + "-" + consumption.endDay);
		consumption.endDateText.setText(consumption.endYear + "/" + consumption.endMonth + "/" + consumption.endDay);
	}
}
