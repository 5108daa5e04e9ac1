/*
 * Handles the end date picked in the WorkClass date dialog. It records year, 1-based month and day
 * in WorkClass. When a start date also exists and is not later, it resets paging to page one and
 * starts a GetWorkClassListTask for the new range. An end date before the start date is refused
 * with a toast.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.zentaria.task.GetWorkClassListTask;

import java.util.Calendar;

final class WorkEndDateListener
  implements DatePickerDialog.OnDateSetListener
{
  final WorkClass workClass;
  
  WorkEndDateListener(WorkClass paramWorkClass)
  {
    this.workClass = paramWorkClass;
  }
  
  @Override
  public final void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    workClass.endYear = paramInt1;
    // DatePicker months are 0-based, so a picked month of 2 is stored as 3. The Calendar call
    // below still receives the raw 0-based value.
    workClass.endMonth = (paramInt2 + 1);
    workClass.endDay = paramInt3;
    // No clear call here, so endCalendar keeps the current time of day. The start calendar is
    // cleared to midnight, so choosing the same day for both passes the check below.
    workClass.endCalendar = Calendar.getInstance();
    workClass.endCalendar.set(paramInt1, paramInt2, paramInt3);
    // No start date chosen yet: only show the end date
    if ((workClass.startYear == 0) && (workClass.startMonth == 0) && (workClass.startDay == 0))
    {
      workClass.endDateStr = (workClass.endYear + "-" + workClass.endMonth + "-" + workClass.endDay);
      workClass.endDateText.setText(workClass.endYear + "/" + workClass.endMonth + "/" + workClass.endDay);
      return;
    }
    long l = workClass.startCalendar.getTimeInMillis();
    if (workClass.endCalendar.getTimeInMillis() < l)
    {
      Toast.makeText(workClass, workClass.getString(R.string.date_select_err_2), Toast.LENGTH_SHORT).show();
      // Zeroing the end fields marks the end as not chosen, but endCalendar, endDateStr and the
      // shown text keep their earlier values.
      workClass.endYear = 0;
      workClass.endMonth = 0;
      workClass.endDay = 0;
      return;
    }
    workClass.pageIndex = 1;
    workClass.endDateStr = (workClass.endYear + "-" + workClass.endMonth + "-" + workClass.endDay);
    workClass.endDateText.setText(workClass.endYear + "/" + workClass.endMonth + "/" + workClass.endDay);
    // The range is rebuilt from the numeric fields as year-month-day without zero padding, so a
    // day of 5 is written as 5, not 05. This call passes false where the refresh and load-more
    // listeners pass true.
    workClass.loadTask = new GetWorkClassListTask(workClass, workClass.userId, workClass.startYear + "-" + workClass.startMonth + "-" + workClass.startDay, workClass.endYear + "-" + workClass.endMonth + "-" + workClass.endDay, workClass.pageIndex, false);
    workClass.loadTask.execute(new Void[0]);
  }
}
