/*
 * Handles the start date picked on CardCheckin_old. It records the start fields and a start
 * Calendar at midnight. With an end date set, it either rejects a start later than the end with a
 * toast and zeroes the start fields, or resets paging to 1 and starts a GetCardListTask for the
 * range with its last flag false. Without an end date it only updates startDate and the label.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.zentaria.task.GetCardListTask;

import java.util.Calendar;

final class CardCheckinStartDateListener implements DatePickerDialog.OnDateSetListener
{
	final CardCheckin_old checkinActivity;

	CardCheckinStartDateListener(CardCheckin_old old) {
		this.checkinActivity = old;
	}

	public final void onDateSet(DatePicker view, int year, int month, int day)
	{
		checkinActivity.startYear = year;
	    // The DatePicker month is 0-based, so 0 becomes 1 here, while the Calendar is set with the
	    // raw value.
	    checkinActivity.startMonth = (month + 1);
	    checkinActivity.startDay = day;

	    checkinActivity.startCalendar = Calendar.getInstance();
	    // clear() removes the current time, so the start sits at midnight and a start on the end's
	    // own date compares as not later.
	    checkinActivity.startCalendar.clear();
	    checkinActivity.startCalendar.set(year, month, day);

	    // All end fields 0 means no end date is set yet, so only the start text and startDate
	    // change and nothing is queried.
	    if ((checkinActivity.endYear == 0) && (checkinActivity.endMonth == 0) && (checkinActivity.endDay == 0))
	    {
	      checkinActivity.startDate = (String.valueOf(checkinActivity.startYear) + "-" + checkinActivity.startMonth + "-" + checkinActivity.startDay);
	      checkinActivity.startDateText.setText(String.valueOf(checkinActivity.startYear) + "/" + checkinActivity.startMonth + "/" + checkinActivity.startDay);
	    }
	    else
	    {
	      long l1 = checkinActivity.startCalendar.getTimeInMillis();
	      long l2 = checkinActivity.endCalendar.getTimeInMillis();
	      // Only a start strictly later than the end is rejected.
	      if (l1 > l2)
	      {
	        Toast.makeText(checkinActivity, checkinActivity.getString(R.string.date_select_err_1), Toast.LENGTH_SHORT).show();
	        // Zeroed start fields mean unset, so the end listener's next pick skips the
	        // comparison; startDate and the label keep their old values.
	        checkinActivity.startYear = 0;
	        checkinActivity.startMonth = 0;
	        checkinActivity.startDay = 0;
	      }
	      else
	      {
	        // A new range restarts paging for CardCheckinLoadMoreListener.
	        checkinActivity.pageIndex = 1;

	        checkinActivity.startDate = (String.valueOf(checkinActivity.startYear) + "-" + checkinActivity.startMonth + "-" + checkinActivity.startDay);
	        checkinActivity.startDateText.setText(String.valueOf(checkinActivity.startYear) + "/" + checkinActivity.startMonth + "/" + checkinActivity.startDay);
	        // The dates are rebuilt from the int fields in unpadded y-M-d form, so month 3 and day
	        // 5 end in "-3-5".
	        checkinActivity.cardTask = new GetCardListTask(checkinActivity, checkinActivity.empNo, String.valueOf(checkinActivity.startYear) + "-" + checkinActivity.startMonth + "-" + checkinActivity.startDay, String.valueOf(checkinActivity.endYear) + "-" + checkinActivity.endMonth + "-" + checkinActivity.endDay, checkinActivity.pageIndex, false);
	        checkinActivity.cardTask.execute(new Void[0]);
	      }
	    }
	}
}
