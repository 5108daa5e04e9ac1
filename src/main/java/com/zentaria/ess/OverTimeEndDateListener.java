/*
 * Handles the end date pick on the paged overtime list. It also keeps endDate as text so that the
 * refresh and load-more listeners can reuse the range, and it restarts paging at page 1 with 20
 * rows.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import com.zentaria.task.OverTimeListTask;

final class OverTimeEndDateListener implements DatePickerDialog.OnDateSetListener
{
  OverTimeEndDateListener(OverTime overTime2) {
	super();
	overTime = overTime2;
}
  public final void onDateSet(DatePicker paramDatePicker, int year, int month, int day)
  {
    overTime.endYear = year;
    overTime.endMonth = (month + 1);
    overTime.endDay = day;
    // This Calendar is not cleared and keeps the current time of day, while the start Calendar is
    // set to midnight, so an end on the same day as the start passes.
    overTime.endCalendar = Calendar.getInstance();
    overTime.endCalendar.set(year, month, day);
    if ((overTime.startYear == 0) && (overTime.startMonth == 0) && (overTime.startDay == 0))
    {
      // endDate is stored even before a start exists, because the refresh and load-more listeners
      // read startDate and endDate rather than the year, month and day fields.
      overTime.endDate = (overTime.endYear + "-" + overTime.endMonth + "-" + overTime.endDay);
      overTime.endDateText.setText(overTime.endYear + "/" + overTime.endMonth + "/" + overTime.endDay);
      return;
    }
      
	  long l1 = overTime.startCalendar.getTimeInMillis();
      long l2 = overTime.endCalendar.getTimeInMillis();
      // On rejection only the numeric end fields are zeroed; endDate and the label keep their
      // earlier values.
      if (l2 < l1)
      {
        Toast.makeText(overTime, overTime.getString(R.string.date_select_err_2), Toast.LENGTH_SHORT).show();
        overTime.endYear = 0;
        overTime.endMonth = 0;
        overTime.endDay = 0;
      }else
      {
      // A new range starts over at page 1, which OverTimeLoadMoreListener then increments.
      overTime.page = 1;
      overTime.endDate = (overTime.endYear + "-" + overTime.endMonth + "-" + overTime.endDay);
      overTime.endDateText.setText(overTime.endYear + "/" + overTime.endMonth + "/" + overTime.endDay);
     overTime.overTimeListTask = new OverTimeListTask(overTime, overTime.empNo, overTime.startYear + "-" + overTime.startMonth + "-" + overTime.startDay, overTime.endYear + "-" + overTime.endMonth + "-" + overTime.endDay, overTime.page, 20, false);
      overTime.overTimeListTask.execute(new Void[0]);
      }
  }
  
  final OverTime overTime;
}
