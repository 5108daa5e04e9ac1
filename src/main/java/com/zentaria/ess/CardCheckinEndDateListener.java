/*
 * Handles the end date picked on CardCheckin_old. It records the end fields and Calendar. Once a
 * start date is set and is not later than the end, it resets paging to page 1 and starts a
 * GetCardListTask for the range with its last flag false, where the refresh and load-more
 * listeners pass true. An end before the start shows a toast and zeroes the end fields.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.zentaria.task.GetCardListTask;

import java.util.Calendar;

final class CardCheckinEndDateListener implements DatePickerDialog.OnDateSetListener
{
	final CardCheckin_old checkinActivity;

	CardCheckinEndDateListener(CardCheckin_old old) {
		this.checkinActivity = old;
	}

	public final void onDateSet(DatePicker view, int year, int month, int day)
	{
		checkinActivity.endYear = year;
	    // The picker month is 0-based, so 0 is stored as 1, but the Calendar is set with the raw
	    // value.
	    checkinActivity.endMonth = (month + 1);
	    checkinActivity.endDay = day;

	    checkinActivity.endCalendar = Calendar.getInstance();
	    // The Calendar is not cleared, so it keeps the current time of day and is never earlier
	    // than a midnight start on the same date.
	    checkinActivity.endCalendar.set(year, month, day);

	    // All start fields 0 means no start date is set yet, so only the end text and endDate
	    // change and nothing is queried.
	    if ((checkinActivity.startYear == 0) && (checkinActivity.startMonth == 0) && (checkinActivity.startDay == 0))
	    {
	    	checkinActivity.endDate = (String.valueOf(checkinActivity.endYear) + "-" + checkinActivity.endMonth + "-" + checkinActivity.endDay);
	    	checkinActivity.endDateText.setText(String.valueOf(checkinActivity.endYear) + "/" + checkinActivity.endMonth + "/" + checkinActivity.endDay);
	    }
	    else
	    {
	      long l1 = checkinActivity.startCalendar.getTimeInMillis();
	      long l2 = checkinActivity.endCalendar.getTimeInMillis();
	      // Only an end strictly earlier than the start is rejected.
	      if (l2 < l1)
	      {
	        Toast.makeText(checkinActivity, checkinActivity.getString(R.string.date_select_err_2), Toast.LENGTH_SHORT).show();
	        // Zeroing marks the end as unset; endDate and the label keep their earlier values.
	        checkinActivity.endYear = 0;
	        checkinActivity.endMonth = 0;
	        checkinActivity.endDay = 0;
	      }
	      else
	      {
	        // A new range restarts paging, so CardCheckinLoadMoreListener counts up from 1 again.
	        checkinActivity.pageIndex = 1;

	        checkinActivity.endDate = (String.valueOf(checkinActivity.endYear) + "-" + checkinActivity.endMonth + "-" + checkinActivity.endDay);
	        checkinActivity.endDateText.setText(String.valueOf(checkinActivity.endYear) + "/" + checkinActivity.endMonth + "/" + checkinActivity.endDay);
	        // Both dates are built from the int fields in the same unpadded y-M-d form used for
	        // startDate and endDate, so month 3 and day 5 give "-3-5".
	        checkinActivity.cardTask = new GetCardListTask(checkinActivity, checkinActivity.empNo, String.valueOf(checkinActivity.startYear) + "-" + checkinActivity.startMonth + "-" + checkinActivity.startDay, String.valueOf(checkinActivity.endYear) + "-" + checkinActivity.endMonth + "-" + checkinActivity.endDay, checkinActivity.pageIndex, false);
	        checkinActivity.cardTask.execute(new Void[0]);
	      }
	    }
	}
}
