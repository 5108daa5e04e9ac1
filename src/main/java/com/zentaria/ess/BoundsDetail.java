/*
 * Shows bonus, salary and overtime entries with their totals for a date range that starts as the
 * current month. onCreate binds the views, builds the two date pickers and starts
 * GetDailyIssueTask with userId and "-" formatted start and end dates. As a ResultListener,
 * onListResult fills the totals from AppState and lists the returned rows. Tapping a category row
 * rebinds the list to AppState.detailsB, detailsA or detailsC with the matching adapter and
 * highlights that row. onDestroy resets the shared AppState values.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.adapter.BonusListAdapter;
import com.zentaria.adapter.OvertimeListAdapter;
import com.zentaria.adapter.SalaryListAdapter;
import com.zentaria.task.GetDailyIssueTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class BoundsDetail extends BaseActivity implements View.OnClickListener,
		ResultListener {
	ListView listView;
	LinearLayout todayLayout;
	LinearLayout dayLayout;
	LinearLayout otherLayout;
	BonusListAdapter boundsAdapter;
	SalaryListAdapter dayAdapter;
	OvertimeListAdapter otherAdapter;
	ImageView startDateButton;
	ImageView endDateButton;
	TextView todayMoneyText;
	TextView dayMoneyText;
	TextView otherMoneyText;
	TextView hoursText;
	TextView categoryText;
	TextView startDateText;
	TextView endDateText;
	TextView countText;
	TextView emptyText;
	ImageView backButton;
	String userId;
	/**
	 * Holds the last list passed to onListResult; that method replaces it rather than appending to
	 * it.
	 */
	ArrayList dataList;
	GetDailyIssueTask boundsTask;
	DatePickerDialog startDatePicker;
	DatePickerDialog endDatePicker;
	int startYear;
	int endYear;
	int startMonth;
	int endMonth;
	int startDay;
	int endDay;
	String startDateString;
	String endDateString;
	Calendar startCalendar;
	Calendar endCalendar;

	DatePickerDialog.OnDateSetListener startDateListener = new BoundsDetailStartDateListener(this);

	DatePickerDialog.OnDateSetListener endDateListener = new BoundsDetailEndDateListener(this);

	/**
	 * Totals come from the AppState statics rather than from the arguments, and paramInt is
	 * ignored. The list is always shown as bonus rows, matching the today row that onCreate
	 * highlights.
	 */
	@Override
	public final void onListResult(ArrayList paramArrayList, int paramInt) {
		this.countText.setText(AppState.totalAmount);
		this.todayMoneyText.setText(AppState.totalBonus);
		this.dayMoneyText.setText(AppState.totalSalary);
		this.otherMoneyText.setText(AppState.totalOvertime);
		this.dataList = paramArrayList;
		this.boundsAdapter = new BonusListAdapter(this, this.dataList);
		this.listView.setAdapter(this.boundsAdapter);
	}

	/**
	 * Boolean results are not acted on.
	 */
	@Override
	public final void onBooleanResult(boolean paramBoolean, int paramInt) {
	}

	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_back:
			finish();
			break;

		case R.id.img_start_date:
			startDatePicker.show();
			break;

		case R.id.img_end_date:
			endDatePicker.show();
			break;

		// Each category row swaps in its AppState detail list and its adapter, gives the selected
		// row the deep background and gives the other two the plain one.
		case R.id.bund_today_layout:
			this.boundsAdapter = new BonusListAdapter(this, AppState.detailsB);
			this.listView.setAdapter(this.boundsAdapter);
			this.hoursText.setVisibility(View.GONE);
			this.categoryText.setVisibility(View.GONE);
			this.todayLayout.setBackgroundResource(R.drawable.bund_detail_deep);
			this.otherLayout.setBackgroundResource(R.drawable.bund_detail);
			this.dayLayout.setBackgroundResource(R.drawable.bund_detail);
			break;

		case R.id.bund_day_layout:
			this.dayAdapter = new SalaryListAdapter(this, AppState.detailsA);
			this.listView.setAdapter(this.dayAdapter);
			this.hoursText.setVisibility(View.GONE);
			this.categoryText.setVisibility(View.GONE);
			this.dayLayout.setBackgroundResource(R.drawable.bund_detail_deep);
			this.otherLayout.setBackgroundResource(R.drawable.bund_detail);
			this.todayLayout.setBackgroundResource(R.drawable.bund_detail);
			break;

		// Only overtime rows have hours and category, so only this case shows those two headers.
		case R.id.bund_other_layout:
			this.otherAdapter = new OvertimeListAdapter(this, AppState.detailsC);
			this.listView.setAdapter(this.otherAdapter);
			this.hoursText.setVisibility(View.VISIBLE);
			this.categoryText.setVisibility(View.VISIBLE);
			this.otherLayout.setBackgroundResource(R.drawable.bund_detail_deep);
			this.dayLayout.setBackgroundResource(R.drawable.bund_detail);
			this.todayLayout.setBackgroundResource(R.drawable.bund_detail);
			break;

		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bound_detail);
		if (AppPrefs.isAutoLogin(this)) {
			this.userId = AppPrefs.getUserIdLogin(this);
		} else {
			this.userId = AppPrefs.loginEmpNo;
		}
		this.dataList = new ArrayList();
		this.todayMoneyText = ((TextView) findViewById(R.id.bunds_today_money));
		this.dayMoneyText = ((TextView) findViewById(R.id.bunds_day_money));
		this.otherMoneyText = ((TextView) findViewById(R.id.bunds_other_money));
		this.hoursText = ((TextView) findViewById(R.id.bund_hours));
		this.categoryText = ((TextView) findViewById(R.id.bund_category));
		this.emptyText = ((TextView) findViewById(R.id.tv_no_data));
		this.countText = ((TextView) findViewById(R.id.bund_count));
		
		this.backButton = ((ImageView) findViewById(R.id.btn_back));
		this.backButton.setOnClickListener(this);
		
		this.startDateText = ((TextView) findViewById(R.id.bunds_start_date));
		
		// The displayed dates use "/" and the task strings below use "-"; both are built from the
		// current year and month.
		this.startDateText.setText(DateUtils.buildDateString(Calendar.getInstance().get(1), DateUtils.getCurrentMonth(),"/"));
		this.endDateText = ((TextView) findViewById(R.id.bunds_end_date));
		this.endDateText.setText(DateUtils.getLastDayOfMonthString(Calendar.getInstance().get(1), DateUtils.getCurrentMonth(), "/"));
		this.listView = ((ListView) findViewById(R.id.list_bund_data));
		// The empty view shows whenever the bound adapter has no rows.
		this.listView.setEmptyView(this.emptyText);
		this.todayLayout = ((LinearLayout) findViewById(R.id.bund_today_layout));
		// The today row starts highlighted to match the bonus list that onListResult shows.
		this.todayLayout.setBackgroundResource(R.drawable.bund_detail_deep);
		this.todayLayout.setOnClickListener(this);
		this.otherLayout = ((LinearLayout) findViewById(R.id.bund_other_layout));
		this.otherLayout.setBackgroundResource(R.drawable.bund_detail);
		this.otherLayout.setOnClickListener(this);
		this.dayLayout = ((LinearLayout) findViewById(R.id.bund_day_layout));
		this.dayLayout.setBackgroundResource(R.drawable.bund_detail);
		this.dayLayout.setOnClickListener(this);
		this.startDateButton = ((ImageView) findViewById(R.id.img_start_date));
		this.startDateButton.setOnClickListener(this);
		this.endDateButton = ((ImageView) findViewById(R.id.img_end_date));
		this.endDateButton.setOnClickListener(this);
		// Both pickers open on the year and day stored in AppPrefs and report through
		// startDateListener and endDateListener.
		this.startDatePicker = new DatePickerDialog(this, this.startDateListener,
				AppPrefs.getCurYear(this), Calendar.getInstance().get(2),
				AppPrefs.getCurDay(this));
		this.endDatePicker = new DatePickerDialog(this, this.endDateListener,
				AppPrefs.getCurYear(this), Calendar.getInstance().get(2),
				AppPrefs.getCurDay(this));
		
		this.startDateString = DateUtils.buildDateString(Calendar.getInstance()
				.get(1), DateUtils.getCurrentMonth(), "-");
		this.endDateString = DateUtils.getLastDayOfMonthString(Calendar
				.getInstance().get(1), DateUtils.getCurrentMonth(), "-");
		// The same range is also kept as numbers and Calendars; Calendar.set counts months from 0,
		// so startMonth - 1 and endMonth - 1 are passed.
		this.startYear = Calendar.getInstance().get(1);
		this.startMonth = DateUtils.getCurrentMonth();
		this.startDay = 1;
		this.endYear = Calendar.getInstance().get(1);
		this.endMonth = DateUtils.getCurrentMonth();
		this.endDay = DateUtils.getDaysInMonth(DateUtils.getCurrentMonth());
		this.startCalendar = Calendar.getInstance();
		this.startCalendar.set(startYear, startMonth - 1, startDay);
		this.endCalendar = Calendar.getInstance();
		this.endCalendar.set(endYear, endMonth - 1, endDay);
		// The task is started last, once userId and both "-" dates are set.
		this.boundsTask = new GetDailyIssueTask(this, this.userId,this.startDateString, this.endDateString);
		this.boundsTask.execute(new Void[0]);
	}

	/**
	 * AppState totals and detail lists are statics that outlive this screen, so they are reset to
	 * "0" and emptied here so the next visit does not start with old values.
	 */
	protected void onDestroy() {
		super.onDestroy();
		AppState.totalAmount = "0";
		AppState.totalBonus = "0";
		AppState.totalAmount = "0";
		AppState.detailsB.clear();
		AppState.totalSalary = "0";
		AppState.detailsA.clear();
		AppState.totalOvertime = "0";
		AppState.detailsC.clear();
	}

	protected void onResume() {
		super.onResume();
	}
}
