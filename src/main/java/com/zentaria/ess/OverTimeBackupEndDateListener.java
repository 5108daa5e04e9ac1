/*
 * Records the end date picked on the overtime backup screen and checks it against any start date
 * already picked. Once both dates are valid, it starts an OverTimeListTask for page 1 with 100
 * rows.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import com.zentaria.task.OverTimeListTask;

final class OverTimeBackupEndDateListener implements DatePickerDialog.OnDateSetListener
{
	 OverTimeBackupEndDateListener(OverTimeBackup overTimeBackup2)
	  {
		  super();
	    overTimeBackup = overTimeBackup2;
	  }

	  public final void onDateSet(DatePicker paramDatePicker, int year, int month, int day)
	  {
	    overTimeBackup.endYear = year;
	    // DatePicker months are zero-based, so the stored month adds 1 (March arrives as 2 and is
	    // stored as 3), while the Calendar below takes the raw value.
	    overTimeBackup.endMonth = (month + 1);
	    overTimeBackup.endDay = day;
	    // Unlike the start Calendar, this one is not cleared and keeps the current time of day, so
	    // an end on the same day as the start still passes the comparison.
	    overTimeBackup.endCalendar = Calendar.getInstance();
	    overTimeBackup.endCalendar.set(year, month, day);
	    // A start of 0/0/0 means no start has been chosen yet, so only the label changes and no
	    // query runs.
	    if ((overTimeBackup.startYear == 0) && (overTimeBackup.startMonth == 0) && (overTimeBackup.startDay == 0))
	    {
	    	overTimeBackup.endDateText.setText(overTimeBackup.endYear + "/" + overTimeBackup.endMonth + "/" + overTimeBackup.endDay);
	    	return;
	    }
	      
	        long l1 = overTimeBackup.startCalendar.getTimeInMillis();
	        long l2 = overTimeBackup.endCalendar.getTimeInMillis();
	        // An earlier end is rejected: the toast shows and the end fields return to zero, so
	        // the next start pick only updates its label. The end label is left as it was.
	        if (l2 < l1)
	        {
	          Toast.makeText(overTimeBackup, overTimeBackup.getString(R.string.date_select_err_2), Toast.LENGTH_SHORT).show();
	          overTimeBackup.endYear = 0;
	          overTimeBackup.endMonth = 0;
	          overTimeBackup.endDay = 0;
	          return;
	        }
	      
	      
	      overTimeBackup.endDateText.setText(overTimeBackup.endYear + "/" + overTimeBackup.endMonth + "/" + overTimeBackup.endDay);
	      // Dates are sent as year-month-day without zero padding, so month 3 and day 5 go as
	      // -3-5.
	      overTimeBackup.overTimeListTask = new OverTimeListTask(overTimeBackup, overTimeBackup.empNo, overTimeBackup.startYear + "-" + overTimeBackup.startMonth + "-" + overTimeBackup.startDay, overTimeBackup.endYear + "-" + overTimeBackup.endMonth + "-" + overTimeBackup.endDay, 1, 100,false);
	      overTimeBackup.overTimeListTask.execute(new Void[0]);
	  }
  
  final OverTimeBackup overTimeBackup;
}
