/*
 * Lists the employee's card spending records for a date range. onCreate picks the employee number,
 * wires the back and date buttons and the refresh and load-more listeners, and sets the range to
 * the first and last day of the current month. It then starts ConsumptionListTask for page 1.
 * Pages come back to onListResult with type 24, where pageIndex decides between replacing the list
 * and extending it. The class has no onResume of its own, so this first load runs once, from
 * onCreate.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.adapter.ConsumeAdapter;
import com.zentaria.task.ConsumptionListTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Consumption screen showing the card spending records of a date range, defaulting to the current
 * month, with pull-to-refresh and load-more. onListResult receives the pages with type 24.
 */
public class Consumption extends BaseActivity implements View.OnClickListener,
		ResultListener {
	PullRefreshAndLoadMoreListView consumptionListView;
	ConsumeAdapter consumeAdapter;
	ConsumptionListTask consumptionTask;
	/**
	 * The list behind consumeAdapter; later pages are added to it in place.
	 */
	ArrayList consumeItems;
	String empNo;
	ImageView backButton;
	DatePickerDialog startDatePicker, endDatePicker;
	ImageView startDateButton, endDateButton;
	TextView startDateText, endDateText;
	/**
	 * Range parts with a 1-based month, kept beside the Calendar copies built from them.
	 */
	int startYear, startMonth, startDay;
	int endYear, endMonth, endDay;
	Calendar startCalendar, endCalendar;
	/**
	 * Range in the "-" form sent to ConsumptionListTask.
	 */
	String startDate, endDate;

	/**
	 * Page 1 replaces the list; any higher page is appended to it.
	 */
	int pageIndex = 1;

	/**
	 * The listener objects get this activity so they can reach its range fields and pageIndex.
	 */
	private com.charon.pulltorefreshlistview.OnRefreshListener refreshListener = new ConsumptionRefreshListener(
			Consumption.this);
	private com.charon.pulltorefreshlistview.OnLoadMoreListener loadMoreListener = new ConsumptionLoadMoreListener(
			Consumption.this);

	/**
	 * The start and end pickers use separate listener classes, one for each end of the range.
	 */
	DatePickerDialog.OnDateSetListener startDateListener = new ConsumptionDateListener(Consumption.this);
	DatePickerDialog.OnDateSetListener endDateListener = new ConsumptionDateListener2(Consumption.this);

	@Override
	public final void onListResult(ArrayList list, int type) {
		// Results of any other type are ignored.
		switch (type) {
		// A later page that comes back empty appends nothing and stops load-more.
		case 24:
			if (pageIndex == 1) {
				// Page 1 turns load-more back on, since an earlier empty page may have turned it
				// off.
				consumptionListView.setCanLoadMore(true);
				consumeItems = list;
				consumeAdapter = new ConsumeAdapter(Consumption.this, consumeItems);
				consumptionListView.setAdapter(consumeAdapter);
				// Stops the pull-to-refresh spinner; later pages stop the load-more footer
				// instead.
				consumptionListView.onRefreshComplete();
			} else {
				if (list.size() == 0) {
					consumptionListView.setCanLoadMore(false);
				} else {
					// Adding to the list the adapter already holds means notifyDataSetChanged is
					// enough to show the new rows.
					for (Object obj : list) {
						consumeItems.add(obj);
					}

					consumeAdapter.notifyDataSetChanged();
					consumptionListView.setCanLoadMore(true);
				}

				// Runs whether or not rows were added, so the footer never stays in its loading
				// state.
				consumptionListView.onLoadMoreComplete();
			}
			break;
		}
	}

	@Override
	public final void onBooleanResult(boolean resultSuccess, int messageId) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		// The month is taken zero-based from Calendar, which is the form DatePickerDialog expects;
		// the year and day come from AppPrefs.
		case R.id.img_start_date:
			startDatePicker = new DatePickerDialog(Consumption.this, startDateListener,
					AppPrefs.getCurYear(Consumption.this), Calendar.getInstance()
							.get(Calendar.MONTH), AppPrefs.getCurDay(Consumption.this));
			startDatePicker.show();
			break;
		case R.id.img_end_date:
			endDatePicker = new DatePickerDialog(Consumption.this, endDateListener,
					AppPrefs.getCurYear(Consumption.this), Calendar.getInstance()
							.get(Calendar.MONTH), AppPrefs.getCurDay(Consumption.this));
			endDatePicker.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consumption);

		// With auto-login the id saved in preferences is used; otherwise the number held in
		// AppPrefs.loginEmpNo.
		if (AppPrefs.isAutoLogin(Consumption.this)) {
			empNo = AppPrefs.getUserIdLogin(Consumption.this);
		} else {
			empNo = AppPrefs.loginEmpNo;
		}

		// The caller sets the heading through the "title" extra.
		Intent intent = getIntent();
		((TextView) findViewById(R.id.tv_title)).setText(intent
				.getStringExtra("title"));

		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);

		consumptionListView = (PullRefreshAndLoadMoreListView) findViewById(R.id.lv_consumption);
		TextView emptyListText = (TextView) findViewById(R.id.tv_no_data);
		// The no-data text takes the list's place whenever it has nothing to show.
		consumptionListView.setEmptyView(emptyListText);
		consumptionListView.setOnRefreshListener(refreshListener);
		consumptionListView.setOnLoadMoreListener(loadMoreListener);

		startDateButton = (ImageView) findViewById(R.id.img_start_date);
		startDateButton.setOnClickListener(this);
		endDateButton = (ImageView) findViewById(R.id.img_end_date);
		endDateButton.setOnClickListener(this);

		// Displayed dates use "/" while the query parameters use "-"; both run from the first to
		// the last day of the current month.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		startDateText = (TextView) findViewById(R.id.tv_start_date);
		startDateText.setText(DateUtils.buildDateString(year, DateUtils.getCurrentMonth(), "/"));
		endDateText = (TextView) findViewById(R.id.tv_end_date);
		endDateText.setText(DateUtils.getLastDayOfMonthString(year, DateUtils.getCurrentMonth(), "/"));
		startDate = DateUtils.buildDateString(year, DateUtils.getCurrentMonth(), "-");
		endDate = DateUtils.getLastDayOfMonthString(year, DateUtils.getCurrentMonth(), "-");

		startYear = year;
		startMonth = DateUtils.getCurrentMonth();
		startDay = 1;
		endYear = year;
		endMonth = DateUtils.getCurrentMonth();
		// End day from DateUtils.getDaysInMonth, so endCalendar matches the last day that endDate
		// names.
		endDay = DateUtils.getDaysInMonth(DateUtils.getCurrentMonth());

		startCalendar = Calendar.getInstance();
		// DateUtils months start at 1 and Calendar months at 0, so month 3 is set as 2.
		startCalendar.set(startYear, startMonth - 1, startDay);
		endCalendar = Calendar.getInstance();
		// Built the same way as startCalendar, with the month reduced by one.
		endCalendar.set(endYear, endMonth - 1, endDay);

		// pageIndex is still 1 here, so the first result takes the page-1 branch, which assigns
		// consumeItems and creates the adapter while both are still null.
		consumptionTask = new ConsumptionListTask(Consumption.this, empNo,
				startDate, endDate, pageIndex, false);
		consumptionTask.execute();
	}
}
