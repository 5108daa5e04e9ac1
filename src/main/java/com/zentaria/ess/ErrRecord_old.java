/*
 * Lists records for a chosen date range in a list that supports pull to refresh and loading more
 * pages. Each query runs an UnworkListTask with userId, the start and end strings and pageNumber,
 * and onListResult replaces the list for page 1 or appends any later page. onResume resets the
 * range to the current month and queries. Picking a date queries again, and a pick that puts the
 * range out of order resets both ends to today after a dialog. Tapping a row toggles its position
 * in the shared selectedPositions list.
 */
package com.zentaria.ess;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.CardListController;
import com.zentaria.utilities.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class ErrRecord_old extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ResultListener {

	ImageView backButton;
	PullRefreshAndLoadMoreListView recordListView;
	ImageView startDateButton;
	ImageView endDateButton;

	/**
	 * The list handed to the adapter on page 1; later pages are appended into it.
	 */
	ArrayList records;
	com.zentaria.task.UnworkListTask recordsTask;
	com.zentaria.adapter.ErrRecordAdapter recordsAdapter;
	/**
	 * Page of the next result: 1 means replace the list, and anything higher means append in
	 * onListResult.
	 */
	int pageNumber = 1;

	String userId;

	/**
	 * This is static, so the selection outlives a recreated activity and is shared by every
	 * instance. Every new query clears it. It is the list ErrRecordAdapter reads.
	 */
	public static ArrayList selectedPositions = CardListController.selectedPositions;

	DatePickerDialog startDatePicker;
	DatePickerDialog endDatePicker;

	/**
	 * Months in these fields are one-based, and Calendar.set receives the month minus one.
	 */
	int startYear;
	int startMonth;
	int startDay;

	int endYear;
	int endMonth;
	int endDay;

	Calendar startDate;
	Calendar endDate;

	TextView startDateText;
	TextView endDateText;

	/**
	 * Query form of the range, year, month and day joined by "-" with no zero padding, so month 3
	 * day 7 ends in "-3-7".
	 */
	String startDateString;
	String endDateString;

	/**
	 * Both listeners are built from this activity when the fields initialize, and they are
	 * installed on the list in onCreate.
	 */
	private com.charon.pulltorefreshlistview.OnRefreshListener pullRefreshListener = new ErrRecordRefreshListener(
			ErrRecord_old.this);
	private com.charon.pulltorefreshlistview.OnLoadMoreListener loadMoreListener = new ErrRecordLoadMoreListener(
			ErrRecord_old.this);// 懒加载功能

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.err_record);

		if (AppPrefs.isAutoLogin(ErrRecord_old.this))
			userId = AppPrefs.getUserIdLogin(ErrRecord_old.this);
		else
			userId = AppPrefs.loginEmpNo;

		backButton = (ImageView) findViewById(R.id.img_err_back);
		backButton.setOnClickListener(ErrRecord_old.this);
		recordListView = (PullRefreshAndLoadMoreListView) findViewById(R.id.lv_err_record);
		TextView tv = (TextView) findViewById(R.id.tv_no_data);
		recordListView.setEmptyView(tv);
		recordListView.setOnItemClickListener(ErrRecord_old.this);
		startDateButton = (ImageView) findViewById(R.id.img_start_date);
		startDateButton.setOnClickListener(ErrRecord_old.this);
		endDateButton = (ImageView) findViewById(R.id.img_end_date);
		endDateButton.setOnClickListener(ErrRecord_old.this);
		startDateText = (TextView) findViewById(R.id.tv_start_date);
		// The initial labels show the first and last day of the current month with "/" separators.
		// onResume sets the same range again, together with the query strings.
		startDateText.setText(DateUtils.buildDateString(Calendar.getInstance()
				.get(Calendar.YEAR), DateUtils.getCurrentMonth(), "/"));
		endDateText = (TextView) findViewById(R.id.tv_end_date);
		endDateText.setText(DateUtils.getLastDayOfMonthString(Calendar
				.getInstance().get(Calendar.YEAR), DateUtils.getCurrentMonth(),
				"/"));
		recordListView.setOnRefreshListener(pullRefreshListener);
		recordListView.setOnLoadMoreListener(loadMoreListener);
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		position -= 1;// 從1開始，要減1

		// Linear search by value for the tapped position. The Integer cast unboxes, so == compares
		// numbers, not references.
		int index = -1;
		for (int i = 0; i < selectedPositions.size(); i++) {
			if ((Integer) selectedPositions.get(i) == position) {
				index = i;
				break;
			}
		}

		// remove takes the int index found above, not the value. With [3, 5] and position 5, index
		// is 1 and the list becomes [3]. A miss adds the position instead.
		if (index != -1)
			selectedPositions.remove(index);
		else
			selectedPositions.add(position);

		// Null between a new query and its first page, when there is nothing to redraw.
		if (recordsAdapter != null)
			recordsAdapter.notifyDataSetChanged();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_err_back:
			finish();
			break;
		case R.id.img_start_date:
			// Both pickers open at AppPrefs' current year and day, with the calendar's zero-based
			// month.
			startDatePicker = new DatePickerDialog(ErrRecord_old.this,
					startDateListener, AppPrefs
							.getCurYear(ErrRecord_old.this), Calendar
							.getInstance().get(Calendar.MONTH), AppPrefs
							.getCurDay(ErrRecord_old.this));
			startDatePicker.show();
			break;
		case R.id.img_end_date:
			endDatePicker = new DatePickerDialog(ErrRecord_old.this,
					endDateListener, AppPrefs.getCurYear(ErrRecord_old.this),
					Calendar.getInstance().get(Calendar.MONTH), AppPrefs
							.getCurDay(ErrRecord_old.this));
			endDatePicker.show();
			break;
		}
	}

	/**
	 * Converts the picked zero-based month to the one-based fields and builds startDate. It
	 * rejects a start after endDate; otherwise it records the strings and label and restarts the
	 * query at page 1.
	 */
	DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			view.updateDate(year, monthOfYear, dayOfMonth);
			startDatePicker.dismiss();

			startYear = year;
			startMonth = monthOfYear + 1;
			startDay = dayOfMonth;

			startDate = Calendar.getInstance();
			// clear() drops the time of day first, so a start on the same day as endDate, which
			// keeps a time of day, is not after it.
			startDate.clear();
			startDate.set(startYear, startMonth - 1, startDay);

			// An invalid start shows a dialog whose button resets both ends to today and queries
			// again, instead of keeping the pick.
			if (startDate.after(endDate)) {
				AlertDialog.Builder dialogPrompt = new AlertDialog.Builder(
						ErrRecord_old.this);
				dialogPrompt.setMessage(getString(R.string.date_check));
				dialogPrompt.setNegativeButton(getString(R.string.confirm),
						new SetStartDateClickListener());
				dialogPrompt.show();
			} else {
				startDateString = String.valueOf(startYear) + "-" + startMonth + "-" + startDay;
				startDateText
						.setText(String.valueOf(startYear) + "/" + startMonth + "/" + startDay);

				// 選定日期執行完後，開始套入查詢
				recordsAdapter = null;

				// The selection is cleared and paging restarts at 1, since positions from the old
				// list would not match the new rows.
				selectedPositions.clear();
				pageNumber = 1;
				recordsTask = new com.zentaria.task.UnworkListTask(
						ErrRecord_old.this, userId, startDateString,
						endDateString, pageNumber, false);
				recordsTask.execute();
			}
		}
	};

	/**
	 * Mirror of the start listener for the end date. endDate is not cleared, so it keeps the
	 * current time of day, and an end before startDate brings up the same reset dialog.
	 */
	DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			view.updateDate(year, monthOfYear, dayOfMonth);
			endDatePicker.dismiss();

			endYear = year;
			endMonth = monthOfYear + 1;
			endDay = dayOfMonth;

			endDate = Calendar.getInstance();
			endDate.set(endYear, endMonth - 1, endDay);

			if (endDate.before(startDate)) {
				AlertDialog.Builder dialogPrompt = new AlertDialog.Builder(
						ErrRecord_old.this);
				dialogPrompt.setMessage(getString(R.string.date_check));
				dialogPrompt.setNegativeButton(getString(R.string.confirm),
						new SetEndDateClickListener());
				dialogPrompt.show();
			} else {
				endDateString = String.valueOf(endYear) + "-" + endMonth + "-" + endDay;
				endDateText.setText(String.valueOf(endYear) + "/" + endMonth + "/" + endDay);

				// 選定日期執行完後，開始套入查詢
				recordsAdapter = null;

				selectedPositions.clear();
				pageNumber = 1;
				recordsTask = new com.zentaria.task.UnworkListTask(
						ErrRecord_old.this, userId, startDateString,
						endDateString, pageNumber, false);
				recordsTask.execute();
			}
		}
	};

	/**
	 * Resets both pickers, the fields, the labels and the query strings to today, then queries
	 * page 1. SetEndDateClickListener does exactly the same.
	 */
	private class SetStartDateClickListener implements
			DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			// The null checks cover a picker that was never opened.
			if (startDatePicker != null)
				startDatePicker.updateDate(Calendar.getInstance().get(
						Calendar.YEAR), Calendar.getInstance().get(
						Calendar.MONTH), Calendar.getInstance().get(
						Calendar.DATE));
			startYear = Calendar.getInstance().get(Calendar.YEAR);
			startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
			startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			// getInstance keeps the current time of day for both ends.
			startDate = Calendar.getInstance();

			if (endDatePicker != null)
				endDatePicker.updateDate(Calendar.getInstance().get(
						Calendar.YEAR), Calendar.getInstance().get(
						Calendar.MONTH), Calendar.getInstance().get(
						Calendar.DATE));
			endYear = Calendar.getInstance().get(Calendar.YEAR);
			endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
			endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			endDate = Calendar.getInstance();

			startDateText.setText(String.valueOf(startYear) + "/" + startMonth + "/" + startDay);
			endDateText.setText(String.valueOf(endYear) + "/" + endMonth + "/" + endDay);

			// 更新開始和結束的日期也可以套入查詢了
			recordsAdapter = null;

			selectedPositions.clear();
			pageNumber = 1;
			startDateString = String.valueOf(startYear) + "-" + startMonth + "-" + startDay;
			endDateString = String.valueOf(endYear) + "-" + endMonth + "-" + endDay;
			recordsTask = new com.zentaria.task.UnworkListTask(
					ErrRecord_old.this, userId, startDateString, endDateString,
					pageNumber, false);
			recordsTask.execute();
		}
	}

	private class SetEndDateClickListener implements
			DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			if (startDatePicker != null)
				startDatePicker.updateDate(Calendar.getInstance().get(
						Calendar.YEAR), Calendar.getInstance().get(
						Calendar.MONTH), Calendar.getInstance().get(
						Calendar.DATE));
			startYear = Calendar.getInstance().get(Calendar.YEAR);
			startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
			startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			startDate = Calendar.getInstance();

			if (endDatePicker != null)
				endDatePicker.updateDate(Calendar.getInstance().get(
						Calendar.YEAR), Calendar.getInstance().get(
						Calendar.MONTH), Calendar.getInstance().get(
						Calendar.DATE));
			endYear = Calendar.getInstance().get(Calendar.YEAR);
			endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
			endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			endDate = Calendar.getInstance();

			startDateText.setText(String.valueOf(startYear) + "/" + startMonth + "/" + startDay);
			endDateText.setText(String.valueOf(endYear) + "/" + endMonth + "/" + endDay);

			// 更新開始和結束的日期也可以套入查詢了
			recordsAdapter = null;

			selectedPositions.clear();
			pageNumber = 1;
			startDateString = String.valueOf(startYear) + "-" + startMonth + "-" + startDay;
			endDateString = String.valueOf(endYear) + "-" + endMonth + "-" + endDay;
			recordsTask = new com.zentaria.task.UnworkListTask(
					ErrRecord_old.this, userId, startDateString, endDateString,
					pageNumber, false);
			recordsTask.execute();
		}
	}

	/**
	 * Every resume resets the range to the first through last day of the current month, so in a
	 * 30-day month endDay is 30. It then queries from page 1.
	 */
	protected void onResume() {
		super.onResume();

		startDateString = DateUtils.buildDateString(Calendar.getInstance()
				.get(Calendar.YEAR), DateUtils.getCurrentMonth(), "-");
		endDateString = DateUtils.getLastDayOfMonthString(Calendar
				.getInstance().get(Calendar.YEAR), DateUtils
				.getCurrentMonth(), "-");

		startDateText.setText(DateUtils.buildDateString(Calendar.getInstance()
				.get(Calendar.YEAR), DateUtils.getCurrentMonth(), "/"));
		endDateText.setText(DateUtils.getLastDayOfMonthString(Calendar
				.getInstance().get(Calendar.YEAR), DateUtils.getCurrentMonth(),
				"/"));

		startYear = Calendar.getInstance().get(Calendar.YEAR);
		startMonth = DateUtils.getCurrentMonth();
		startDay = 1;

		endYear = Calendar.getInstance().get(Calendar.YEAR);
		endMonth = DateUtils.getCurrentMonth();
		endDay = DateUtils.getDaysInMonth(DateUtils.getCurrentMonth());

		startDate = Calendar.getInstance();
		startDate.set(startYear, startMonth - 1, startDay);

		endDate = Calendar.getInstance();
		endDate.set(endYear, endMonth - 1, endDay);

		// Page 1 makes onListResult replace the list rather than append to it.
		pageNumber = 1;
		recordsTask = new com.zentaria.task.UnworkListTask(
				ErrRecord_old.this, userId, startDateString, endDateString,
				pageNumber, false);
		recordsTask.execute();
	}

	@Override
	public final void onBooleanResult(boolean success, int requestCode) {
	}

	@Override
	public final void onListResult(ArrayList resultList, int requestCode) {
		// Page 1 installs a new adapter over resultList, re-enables load more and ends the
		// refresh. Any later page is appended into records and ends the load-more indicator.
		if (pageNumber == 1) {
			recordListView.setCanLoadMore(true);
			records = resultList;
			recordsAdapter = new com.zentaria.adapter.ErrRecordAdapter(
					ErrRecord_old.this, records);// new adapter
			recordListView.setAdapter(recordsAdapter);// set adapter

			recordListView.onRefreshComplete();
		} else {
			// An empty later page means there is nothing more, so load more is switched off and
			// the list stops asking for pages.
			if (resultList.size() != 0) {
				// get list
				Iterator itr = resultList.iterator();
				while (itr.hasNext()) {
					records.add(itr.next());
				}
				// notify
				recordsAdapter.notifyDataSetChanged();

				recordListView.setCanLoadMore(true);// 表示还有资料可以加载哦

			} else {// 已经没有资料了
				recordListView.setCanLoadMore(false);// 没有资料可以加载了哦
			}
			recordListView.onLoadMoreComplete();
		}
	}

}
