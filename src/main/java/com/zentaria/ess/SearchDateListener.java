package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked publish date into NoticeSearch's date label. The label text is what the search
 * returns as "datestring", so it takes the unpadded "-" form of the other request dates.
 */
final class SearchDateListener implements DatePickerDialog.OnDateSetListener
{
	final NoticeSearch noticeSearch;

	SearchDateListener(NoticeSearch search)
	{
		this.noticeSearch = search;
	}

	/**
	 * DatePicker months are 0-based, so the month is shown as month + 1.
	 */
	public final void onDateSet(DatePicker view, int year, int month, int day)
	{
		this.noticeSearch.dateText.setText(year + "-" + (month + 1) + "-" + day);
	}
}
