package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.zentaria.task.UnworkListTask;

import java.util.Calendar;

final class ErrRecordStartDateListener implements DatePickerDialog.OnDateSetListener {
  private final ErrRecord_old activity;
  
  ErrRecordStartDateListener(ErrRecord_old activity) {
    this.activity = activity;
  }
  
  public final void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3) {
    activity.startYear = paramInt1;
    // The DatePicker month is zero-based. It is stored plus one for the text, while Calendar.set
    // takes the zero-based value.
    activity.startMonth = paramInt2 + 1;
    activity.startDay = paramInt3;
    activity.startDate = Calendar.getInstance();
    activity.startDate.clear();
    activity.startDate.set(paramInt1, paramInt2, paramInt3);
    // All three end fields at 0 means no end date is chosen yet. The label and
    // startDateString change, and no query runs.
    if (activity.endYear == 0 && activity.endMonth == 0 && activity.endDay == 0) {
      activity.startDateString = String.valueOf(activity.startYear) + "-" + activity.startMonth + "-" + activity.startDay;
      activity.startDateText.setText(String.valueOf(activity.startYear) + "/" + activity.startMonth + "/" + activity.startDay);
    } else if (activity.startDate.getTimeInMillis() > activity.endDate.getTimeInMillis()) {
      Toast.makeText(activity, activity.getString(R.string.date_select_err_1), Toast.LENGTH_SHORT).show();
      // The zeroed start fields make the next end-date pick treat the start as unset.
      activity.startYear = 0;
      activity.startMonth = 0;
      activity.startDay = 0;
    } else {
      activity.pageNumber = 1;
      activity.startDateString = String.valueOf(activity.startYear) + "-" + activity.startMonth + "-" + activity.startDay;
      activity.startDateText.setText(String.valueOf(activity.startYear) + "/" + activity.startMonth + "/" + activity.startDay);
      // Both dates are sent as year-month-day with no zero padding, so month index 2 becomes
      // "-3-".
      activity.recordsTask = new UnworkListTask(activity, activity.userId, String.valueOf(activity.startYear) + "-" + activity.startMonth + "-" + activity.startDay, String.valueOf(activity.endYear) + "-" + activity.endMonth + "-" + activity.endDay, activity.pageNumber, false);
      activity.recordsTask.execute(new Void[0]);
    } 
  }
}
