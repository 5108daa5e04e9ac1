/*
 * Shows the employee's overtime records for a date range in a pull-to-refresh list, with a yearly
 * summary above them. onCreate sets the range to the current month and stores it both as strings
 * and as Calendar fields. It then starts two tasks: YearOverTimeSumTask, whose result arrives in
 * onListResult with id 22, and OverTimeListTask for page 1, whose result arrives with id 5.
 * Tapping rows toggles their indices in the static selectedPositions list, and every list result
 * clears that list. Date pickers, refresh and load-more are handled by listener classes that
 * receive this activity.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.adapter.OvertimeAdapter;
import com.zentaria.model.LeaveSummary;
import com.zentaria.task.OverTimeListTask;
import com.zentaria.task.YearOverTimeSumTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class OverTime extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ResultListener {
	public ImageView backButton;
	public PullRefreshAndLoadMoreListView overTimeListView;
	public OverTimeListTask overTimeListTask;
	TextView yearText;
	TextView group4Text;
	TextView group3Text;
	TextView group2Text;
	TextView group1Text;
	String year;
	public ImageView startDateButton;
	TextView startDateText;
	public ImageView endDateButton;
	TextView endDateText;
	Calendar startCalendar;
	Calendar endCalendar;
	int startYear;
	int startMonth;
	int startDay;
	int endYear;
	int endMonth;
	int endDay;
	DatePickerDialog startDialog;
	DatePickerDialog endDialog;
	YearOverTimeSumTask summaryTask;
	public OvertimeAdapter overTimeAdapter;
	String empNo;
	String startDate;
	String endDate;
	/**
	 * Static, so the selection outlives any one instance; OverTimeBackup points its own field at
	 * this same list.
	 */
	public static ArrayList selectedPositions = new ArrayList();
	/**
	 * Page of the list request; 1 makes onListResult replace the list, higher values append.
	 */
	int page = 1;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_start_date:
			startDialog = new DatePickerDialog(this, startDateListener,
					AppPrefs.getCurYear(this), Calendar.getInstance().get(
							Calendar.MONTH), AppPrefs.getCurDay(this));
			startDialog.show();
			break;
		case R.id.img_end_date:
			endDialog = new DatePickerDialog(this, endDateListener,
					AppPrefs.getCurYear(this), Calendar.getInstance().get(
							Calendar.MONTH), AppPrefs.getCurDay(this));
			endDialog.show();
			break;
		case R.id.img_overtime_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overtime_record);

		// The summary request and the year label use the current calendar year.
		year = "" + Calendar.getInstance().get(Calendar.YEAR);
		if (AppPrefs.isAutoLogin(this)) {
			empNo = AppPrefs.getUserIdLogin(this);
		} else {
			empNo = AppPrefs.loginEmpNo;
		}
		records = new ArrayList();
		TextView headline = (TextView) findViewById(R.id.tv_title);
		headline.setText(getIntent().getStringExtra("title"));
		backButton = (ImageView) findViewById(R.id.img_overtime_back);
		backButton.setOnClickListener(this);
		startDateButton = (ImageView) findViewById(R.id.img_start_date);
		startDateButton.setOnClickListener(this);
		endDateButton = (ImageView) findViewById(R.id.img_end_date);
		endDateButton.setOnClickListener(this);
		startDateText = (TextView) findViewById(R.id.tv_start_date);
		// The labels use "/" while the request strings built later use "-"; both run from the 1st
		// to the last day of the current month.
		startDateText.setText(DateUtils.buildDateString(
				Calendar.getInstance().get(Calendar.YEAR),
				DateUtils.getCurrentMonth(), "/"));
		endDateText = (TextView) findViewById(R.id.tv_end_date);
		endDateText.setText(DateUtils.getLastDayOfMonthString(
				Calendar.getInstance().get(Calendar.YEAR),
				DateUtils.getCurrentMonth(), "/"));
		overTimeListView = (PullRefreshAndLoadMoreListView) findViewById(R.id.lv_overtime);
		TextView nodata = (TextView) findViewById(R.id.tv_no_data);
		overTimeListView.setEmptyView(nodata);
		overTimeListView.setOnItemClickListener(this);
		yearText = (TextView) findViewById(R.id.tv_overtime_year);
		group4Text = (TextView) findViewById(R.id.tv_overtime_total);
		group3Text = (TextView) findViewById(R.id.tv_g1);
		group2Text = (TextView) findViewById(R.id.tv_g2);
		// Field names run opposite to the view IDs: group3Text is tv_g1 and group1Text is tv_g3;
		// onListResult puts group 1 hours into group3Text, so tv_g1 still shows group 1.
		group1Text = (TextView) findViewById(R.id.tv_g3);
		overTimeListView.setOnRefreshListener(refreshListener);
		overTimeListView.setOnLoadMoreListener(loadMoreListener);
		summaryTask = new YearOverTimeSumTask(this, empNo, year);
		summaryTask.execute();
		startDate = DateUtils.buildDateString(
				Calendar.getInstance().get(Calendar.YEAR),
				DateUtils.getCurrentMonth(), "-");
		endDate = DateUtils.getLastDayOfMonthString(
				Calendar.getInstance().get(Calendar.YEAR),
				DateUtils.getCurrentMonth(), "-");
		startYear = Calendar.getInstance().get(Calendar.YEAR);
		startMonth = DateUtils.getCurrentMonth();
		startDay = 1;
		endYear = Calendar.getInstance().get(Calendar.YEAR);
		endMonth = DateUtils.getCurrentMonth();
		endDay = DateUtils.getDaysInMonth(DateUtils.getCurrentMonth());
		startCalendar = Calendar.getInstance();
		// startMonth holds a 1-based month, so 1 is subtracted for Calendar's zero-based months;
		// in March, Calendar.set gets month 2.
		startCalendar.set(startYear, startMonth - 1, startDay);
		endCalendar = Calendar.getInstance();
		endCalendar.set(endYear, endMonth - 1, endDay);
		yearText.setText(year.toString());
		overTimeListTask = new OverTimeListTask(this, empNo, startDate, endDate,
				page, 20, false);
		overTimeListTask.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// the list has a header row, so positions are shifted by one
		int index = arg2 - 1;
		boolean isExsit = false;
		int curIndex = 0;
		for (; curIndex < selectedPositions.size(); curIndex++) {
			// Integer.valueOf gives an Integer that is unboxed against the int index, so this
			// compares values, not references.
			if (Integer.valueOf(selectedPositions.get(curIndex).toString()) == index) {
				isExsit = true;
				break;
			}
		}
		if (isExsit) {
			// curIndex is an int, so this removes the entry at that slot rather than an entry
			// equal to it; a second tap on the same row thus deselects it.
			selectedPositions.remove(curIndex);
		} else {
			// Autoboxed; a row tapped at position 3 stores 2.
			selectedPositions.add(index);
		}
		overTimeAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		// Nothing reloads here; the initial data comes only from onCreate.
		super.onResume();
	}

	private com.charon.pulltorefreshlistview.OnRefreshListener refreshListener = new OverTimeRefreshListener(this);

	private com.charon.pulltorefreshlistview.OnLoadMoreListener loadMoreListener = new OverTimeLoadMoreListener(this);

	ArrayList records;
	@Override
	public void onListResult(ArrayList result, int id) {
		switch (id) {
		case 5:
			// Any list result, first page or later, drops the current selection.
			selectedPositions.clear();
			if (page == 1) {
				// Page 1 replaces records and the adapter and re-allows loading more; later pages
				// append to records, and an empty one, say page 4 with 0 rows, stops load-more.
				overTimeListView.setCanLoadMore(true);
				records = result;
				overTimeAdapter = new OvertimeAdapter(this, records);
				overTimeListView.setAdapter(overTimeAdapter);
				overTimeListView.onRefreshComplete();
			} else {
				if (result.size() != 0) {
					for (Object currObj : result) {
						records.add(currObj);
					}
					overTimeAdapter.notifyDataSetChanged();
					overTimeListView.setCanLoadMore(true);
				} else {
					overTimeListView.setCanLoadMore(false);
				}

				overTimeListView.onLoadMoreComplete();
			}
			break;
		case 22:
			// Only the first element is read, so this result must hold at least one LeaveSummary.
			LeaveSummary lsm = (LeaveSummary) result.get(0);
			group4Text.setText(lsm.getTotalHours() + "H");
			group3Text.setText(lsm.getGroup1Hours() + "H");
			group2Text.setText(lsm.getGroup2Hours() + "H");
			group1Text.setText(lsm.getGroup3Hours() + "H");
			break;
		}
	}

	@Override
	public void onBooleanResult(boolean isSuccess, int id) {
	}

	DatePickerDialog.OnDateSetListener startDateListener = new OverTimeStartDateListener(this);

	DatePickerDialog.OnDateSetListener endDateListener = new OverTimeEndDateListener(this);
}
