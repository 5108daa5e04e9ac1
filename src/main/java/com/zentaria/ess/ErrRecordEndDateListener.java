package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.zentaria.task.UnworkListTask;

import java.util.Calendar;

final class ErrRecordEndDateListener implements DatePickerDialog.OnDateSetListener {
  private final ErrRecord_old activity;
  
  ErrRecordEndDateListener(ErrRecord_old activity) {
    this.activity = activity;
  }
  
  public final void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3) {
    activity.endYear = paramInt1;
    // The DatePicker month is zero-based. It is stored plus one for the text, while Calendar.set
    // takes the zero-based value.
    activity.endMonth = paramInt2 + 1;
    activity.endDay = paramInt3;
    activity.endDate = Calendar.getInstance();
    activity.endDate.set(paramInt1, paramInt2, paramInt3);
    // All three start fields at 0 means no start date is chosen yet. The label and
    // endDateString change, and no query runs.
    if (activity.startYear == 0 && activity.startMonth == 0 && activity.startDay == 0) {
      activity.endDateString = String.valueOf(activity.endYear) + "-" + activity.endMonth + "-" + activity.endDay;
      activity.endDateText.setText(String.valueOf(activity.endYear) + "/" + activity.endMonth + "/" + activity.endDay);
    } else {
      long l = activity.startDate.getTimeInMillis();
      // Only an end strictly before the start is rejected. Equal times are accepted.
      if (activity.endDate.getTimeInMillis() < l) {
        Toast.makeText(activity, activity.getString(R.string.date_select_err_2), Toast.LENGTH_SHORT).show();
        // The zeroed end fields make the next start-date pick treat the end as unset.
        activity.endYear = 0;
        activity.endMonth = 0;
        activity.endDay = 0;
      } else {
        activity.pageNumber = 1;
        activity.endDateString = String.valueOf(activity.endYear) + "-" + activity.endMonth + "-" + activity.endDay;
        activity.endDateText.setText(String.valueOf(activity.endYear) + "/" + activity.endMonth + "/" + activity.endDay);
        // The start is rebuilt from its fields rather than taken from startDateString. Both dates
        // use year-month-day with no zero padding.
        activity.recordsTask = new UnworkListTask(activity, activity.userId, String.valueOf(activity.startYear) + "-" + activity.startMonth + "-" + activity.startDay, String.valueOf(activity.endYear) + "-" + activity.endMonth + "-" + activity.endDay, activity.pageNumber, false);
        activity.recordsTask.execute(new Void[0]);
      } 
    } 
  }
}
