/*
 * Handles the start-date pick for the reward list by recording the date and showing it. When an
 * end date is set, it checks the order and loads a RewardListTask for the range. A start after the
 * end is rejected with a toast, and the start fields are cleared.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import com.zentaria.task.RewardListTask;

final class RewardStartDateListener implements
        DatePickerDialog.OnDateSetListener {
    final Reward activity;

    RewardStartDateListener(Reward activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        activity.startYear = year;
        activity.startMonth = monthOfYear + 1;
        activity.startDay = dayOfMonth;
        activity.startCalendar = Calendar.getInstance();
        // clear zeroes the time fields, so the start sits at midnight of the picked day. Since
        // endCalendar is not cleared, the same day on both sides passes the check.
        activity.startCalendar.clear();
        activity.startCalendar.set(year, monthOfYear, dayOfMonth);
        // An end of all zeros means none was chosen, and endCalendar is not read in that case.
        if (activity.endYear == 0 && activity.endMonth == 0
                && activity.endDay == 0)
            activity.startDateText.setText((new StringBuilder(String
                    .valueOf(activity.startYear))).append("/")
                    .append(activity.startMonth).append("/")
                    .append(activity.startDay).toString());
        else if (activity.startCalendar.getTimeInMillis() > activity.endCalendar
                .getTimeInMillis()) {
            Toast.makeText(activity,
                    activity.getString(R.string.date_select_err_1),
                    Toast.LENGTH_SHORT).show();
            // Only the fields are zeroed; startDateText keeps its previous text.
            activity.startYear = 0;
            activity.startMonth = 0;
            activity.startDay = 0;
        } else {
            activity.startDateText.setText((new StringBuilder(String
                    .valueOf(activity.startYear))).append("/")
                    .append(activity.startMonth).append("/")
                    .append(activity.startDay).toString());
            activity.rewardLoadTask = new RewardListTask(activity,
                    activity.empNo, 
                    (new StringBuilder(String.valueOf(activity.startYear))).append("-").append(activity.startMonth).append("-")
                            .append(activity.startDay).toString(),
                    (new StringBuilder(String.valueOf(activity.endYear))).append("-").append(activity.endMonth).append("-")
                            .append(activity.endDay).toString());
            activity.rewardLoadTask.execute(new Void[0]);
        }
    }
}
