/*
 * Handles a date pick from the course-list date dialog. It stores the picked day on the shared
 * CoursePageBuilder, shows that day with its weekday, and restarts the course list from page 1 for
 * that single day.
 */
package com.zentaria.utilities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zentaria.task.CurriculumTask2;

import java.util.Calendar;
import java.util.GregorianCalendar;

final class CourseDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CoursePageBuilder owner;

    CourseDateSetListener(CoursePageBuilder builder) {
        this.owner = builder;
    }

    @Override
    public final void onDateSet(DatePicker picker, int pickedYear, int pickedMonth, int pickedDay) {
        owner.selectedYear = pickedYear;
        // DatePicker months are zero-based, so selectedMonth holds the one-based month:
        // pickedMonth 2 is stored as 3.
        owner.selectedMonth = pickedMonth + 1;
        owner.selectedDay = pickedDay;
        owner.selectedDate = Calendar.getInstance();
        owner.selectedDate.set(pickedYear, pickedMonth, pickedDay);

        // The request date is hyphenated with no zero padding, so month 3, day 5 ends in "-3-5".
        String date = pickedYear + "-" + (pickedMonth + 1) + "-" + pickedDay;
        TextView dateView = owner.startDateView;
        int year = owner.selectedYear;
        int month = owner.selectedMonth;
        int day = owner.selectedDay;
        // GregorianCalendar wants the zero-based month, hence month - 1. DAY_OF_WEEK runs from 1
        // (Sunday) to 7 (Saturday), and the switch maps each value to its Chinese weekday name.
        int w = new GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_WEEK);
        String weekStr = "";
        switch (w) {
            case 1:
                weekStr = "星期日";
                break;
            case 2:
                weekStr = "星期一";
                break;
            case 3:
                weekStr = "星期二";
                break;
            case 4:
                weekStr = "星期三";
                break;
            case 5:
                weekStr = "星期四";
                break;
            case 6:
                weekStr = "星期五";
                break;
            case 7:
                weekStr = "星期六";
                break;
        }

        // The label uses slashes, unlike the hyphenated request date above.
        dateView.setText(year + "/" + month + "/" + day + " " + weekStr);
        // A new day restarts at page 1, 20 rows, with false as the last argument.
        owner.courseListPage = 1;
        owner.courseTask = new CurriculumTask2(owner.context, date, date, owner.courseListPage, 20, false);
        owner.courseTask.execute();

    }

}
