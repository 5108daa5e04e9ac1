/*
 * Records the start date picked on the overtime backup screen and checks it against any end date
 * already picked. Once both dates are valid, it requests page 1 with 100 rows.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import com.zentaria.task.OverTimeListTask;

final class OverTimeBackupStartDateListener implements DatePickerDialog.OnDateSetListener
{
	 OverTimeBackupStartDateListener(OverTimeBackup overTimeBackup2)
	  {
		  super();
	    overTimeBackup = overTimeBackup2;
	  }
	  public final void onDateSet(DatePicker paramDatePicker, int year, int month, int day)
	  {
	    overTimeBackup.startYear =year;
	    overTimeBackup.startMonth=month +1;
	    overTimeBackup.startDay=day;

	    overTimeBackup.startCalendar = Calendar.getInstance();
	    // clear() drops the current time of day, so the start is midnight of the chosen day.
	    // Because the end Calendar keeps the current time, choosing the same day for both passes
	    // the check.
	    overTimeBackup.startCalendar.clear();
	    overTimeBackup.startCalendar.set(year, month, day);
	    // An end of 0/0/0 means no end has been chosen yet, so only the start label changes and no
	    // request is made.
	    if ((overTimeBackup.endYear == 0) && (overTimeBackup.endMonth == 0) && (overTimeBackup.endDay == 0))
	    {
	    	overTimeBackup.startDateText.setText(overTimeBackup.startYear + "/" + overTimeBackup.startMonth + "/" + overTimeBackup.startDay);
	    	return;
	    }
	    
	      // A start later than the end is rejected with a toast, and the start fields go back to
	      // zero. The next end pick then skips the comparison and only sets its label.
	      if (overTimeBackup.startCalendar.getTimeInMillis() > overTimeBackup.endCalendar.getTimeInMillis())
	      {
	        Toast.makeText(overTimeBackup, overTimeBackup.getString(R.string.date_select_err_1), Toast.LENGTH_SHORT).show();
	        overTimeBackup.startYear = 0;
	        overTimeBackup.startMonth = 0;
	        overTimeBackup.startDay = 0;
	        return;
	      }
	    overTimeBackup.startDateText.setText(overTimeBackup.startYear + "/" + overTimeBackup.startMonth + "/" + overTimeBackup.startDay);
	    // This screen keeps no page counter, so every query asks for page 1 with 100 rows.
	    overTimeBackup.overTimeListTask = new OverTimeListTask(overTimeBackup, overTimeBackup.empNo, overTimeBackup.startYear + "-" + overTimeBackup.startMonth + "-" + overTimeBackup.startDay, overTimeBackup.endYear + "-" + overTimeBackup.endMonth + "-" + overTimeBackup.endDay, 1, 100,false);
	    overTimeBackup.overTimeListTask.execute(new Void[0]);
	  }
  
  final OverTimeBackup overTimeBackup;
}
