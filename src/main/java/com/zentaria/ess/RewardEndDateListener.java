/*
 * Handles the end-date pick for the reward list by storing the chosen date in the activity and
 * showing it. When a start date is also set and is not later, it starts a RewardListTask for the
 * range. An end before the start is rejected with a toast. The start and end listeners share these
 * fields, and zeros mean no date chosen.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import com.zentaria.task.RewardListTask;

final class RewardEndDateListener implements
        DatePickerDialog.OnDateSetListener {
    final Reward activity;

    RewardEndDateListener(Reward activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        activity.endYear = year;
        // DatePicker months count from 0, so January arrives as 0 and is stored as 1, while
        // endCalendar.set takes the raw 0-based value.
        activity.endMonth = monthOfYear + 1;
        activity.endDay = dayOfMonth;
        // This calendar is not cleared, so it keeps the current time of day and compares as later
        // than a cleared start on the same date.
        activity.endCalendar = Calendar.getInstance();
        activity.endCalendar.set(year, monthOfYear, dayOfMonth);
        if (activity.startYear == 0 && activity.startMonth == 0
                && activity.startDay == 0)
            activity.endDateText.setText((new StringBuilder(String
                    .valueOf(activity.endYear))).append("/")
                    .append(activity.endMonth).append("/")
                    .append(activity.endDay).toString());
        else {
            long startL = activity.startCalendar.getTimeInMillis();
            long endL = activity.endCalendar.getTimeInMillis();
            if (endL < startL) {
                Toast.makeText(activity,
                        activity.getString(R.string.date_select_err_2),
                        Toast.LENGTH_SHORT).show();
                // Zeroing the fields marks no end date, while endDateText and endCalendar keep
                // their earlier values.
                activity.endYear = 0;
                activity.endMonth = 0;
                activity.endDay = 0;
            } else {
                activity.endDateText.setText((new StringBuilder(String
                        .valueOf(activity.endYear))).append("/")
                        .append(activity.endMonth).append("/")
                        .append(activity.endDay).toString());
                // Dates go out as year-month-day without zero padding, so month 3 day 7 ends in
                // -3-7.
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
}
