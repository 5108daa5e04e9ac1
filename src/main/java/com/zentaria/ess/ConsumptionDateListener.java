/*
 * Handles the start date picked on the Consumption screen. It records the start fields and a start
 * Calendar at midnight. If an end date is set, a start after it is rejected with a toast and the
 * start fields are zeroed. Otherwise paging resets to 1 and a ConsumptionListTask fetches the
 * range with its last flag false, where the refresh and load-more listeners pass true.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.zentaria.task.ConsumptionListTask;

import java.util.Calendar;

final class ConsumptionDateListener implements DatePickerDialog.OnDateSetListener
{
	final Consumption consumptionActivity;

	ConsumptionDateListener(Consumption consumption)
	{
	  this.consumptionActivity = consumption;
	}

	public final void onDateSet(DatePicker view, int year, int month, int day)
	{
		consumptionActivity.startYear = year;
	    // DatePicker months are 0-based, so picker month 0 is stored as 1, while the Calendar is
	    // set with the raw month.
	    consumptionActivity.startMonth = (month + 1);
	    consumptionActivity.startDay = day;

	    consumptionActivity.startCalendar = Calendar.getInstance();
	    // clear() removes the current time, so the start is midnight of the picked day and a start
	    // on the end's own date passes the check.
	    consumptionActivity.startCalendar.clear();
	    consumptionActivity.startCalendar.set(year, month, day);

	    // All end fields 0 means no end date is set, so only the start text and startDate change and
	    // no query runs.
	    if ((consumptionActivity.endYear == 0) && (consumptionActivity.endMonth == 0) && (consumptionActivity.endDay == 0))
	    {
	      consumptionActivity.startDate = (String.valueOf(consumptionActivity.startYear) + "-" + consumptionActivity.startMonth + "-" + consumptionActivity.startDay);
	      consumptionActivity.startDateText.setText(String.valueOf(consumptionActivity.startYear) + "/" + consumptionActivity.startMonth + "/" + consumptionActivity.startDay);
	    }
	    else
	    {
	      long l1 = consumptionActivity.startCalendar.getTimeInMillis();
	      long l2 = consumptionActivity.endCalendar.getTimeInMillis();
	      // Only a start strictly later than the end is rejected.
	      if (l1 > l2)
	      {
	        Toast.makeText(consumptionActivity, consumptionActivity.getString(R.string.date_select_err_1), Toast.LENGTH_SHORT).show();
	        // Zeroing marks the start as unset; startDate and the label keep their earlier values.
	        consumptionActivity.startYear = 0;
	        consumptionActivity.startMonth = 0;
	        consumptionActivity.startDay = 0;
	      }
	      else
	      {
	        // A new range restarts paging, so ConsumptionLoadMoreListener counts on from page 1.
	        consumptionActivity.pageIndex = 1;

	        consumptionActivity.startDate = (String.valueOf(consumptionActivity.startYear) + "-" + consumptionActivity.startMonth + "-" + consumptionActivity.startDay);
	        consumptionActivity.startDateText.setText(String.valueOf(consumptionActivity.startYear) + "/" + consumptionActivity.startMonth + "/" + consumptionActivity.startDay);
	        // Both dates are built from the int fields in unpadded y-M-d form, so month 3 and day
	        // 5 give "-3-5".
	        consumptionActivity.consumptionTask = new ConsumptionListTask(consumptionActivity, consumptionActivity.empNo, String.valueOf(consumptionActivity.startYear) + "-" + consumptionActivity.startMonth + "-" + consumptionActivity.startDay, String.valueOf(consumptionActivity.endYear) + "-" + consumptionActivity.endMonth + "-" + consumptionActivity.endDay, consumptionActivity.pageIndex, false);
	        consumptionActivity.consumptionTask.execute(new Void[0]);
	      }
	    }
	}
}
