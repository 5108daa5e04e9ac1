/*
 * Handles the start date picked in the WorkClass date dialog. It records year, 1-based month and
 * day and a start Calendar in WorkClass. When an end date exists and the start is not after it, it
 * resets pageIndex to 1 and starts a GetWorkClassListTask for the range. A start later than the
 * end is refused with a toast.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.zentaria.task.GetWorkClassListTask;

import java.util.Calendar;

final class WorkStartDateListener
  implements DatePickerDialog.OnDateSetListener
{
  final WorkClass workClass;
  
  WorkStartDateListener(WorkClass paramWorkClass)
  {
    this.workClass = paramWorkClass;
  }
  
  @Override
  public final void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    workClass.startYear = paramInt1;
    // The picker's month is 0-based, so 0 is stored as 1. The Calendar below takes the 0-based
    // value unchanged.
    workClass.startMonth = (paramInt2 + 1);
    workClass.startDay = paramInt3;
    workClass.startCalendar = Calendar.getInstance();
    // clear drops the current time of day, so the start is midnight of the chosen day. endCalendar
    // keeps its time, so picking the same day for both is accepted.
    workClass.startCalendar.clear();
    workClass.startCalendar.set(paramInt1, paramInt2, paramInt3);
    // No end date chosen yet: only show the start date
    if ((workClass.endYear == 0) && (workClass.endMonth == 0) && (workClass.endDay == 0))
    {
      workClass.startDateStr = (workClass.startYear + "-" + workClass.startMonth + "-" + workClass.startDay);
      workClass.startDateText.setText(workClass.startYear + "/" + workClass.startMonth + "/" + workClass.startDay);
      return;
    }
    // Only a strictly later start is refused; an equal instant passes.
    if (workClass.startCalendar.getTimeInMillis() > workClass.endCalendar.getTimeInMillis())
    {
      Toast.makeText(workClass, workClass.getString(R.string.date_select_err_1), Toast.LENGTH_SHORT).show();
      // Zeroing the start fields marks the start as not chosen, but startCalendar now holds the
      // refused date, and startDateStr and the shown text keep their earlier values.
      workClass.startYear = 0;
      workClass.startMonth = 0;
      workClass.startDay = 0;
      return;
    }
    workClass.pageIndex = 1;
    workClass.startDateStr = (workClass.startYear + "-" + workClass.startMonth + "-" + workClass.startDay);
    workClass.startDateText.setText(workClass.startYear + "/" + workClass.startMonth + "/" + workClass.startDay);
    // The range is built from the numeric fields in unpadded year-month-day form, not from
    // startDateStr and endDateStr. False is passed here, unlike the true used by refresh and
    // load-more.
    workClass.loadTask = new GetWorkClassListTask(workClass, workClass.userId, workClass.startYear + "-" + workClass.startMonth + "-" + workClass.startDay, workClass.endYear + "-" + workClass.endMonth + "-" + workClass.endDay, workClass.pageIndex, false);
    workClass.loadTask.execute(new Void[0]);
  }
}
