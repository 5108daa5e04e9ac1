/*
 * Shows overtime records and a yearly summary in a plain ListView, without paging. onCreate only
 * binds views. Each onResume starts YearOverTimeSumTask and one OverTimeListTask for the current
 * month, and their results come back in onListResult as ids 22 and 5. Row taps toggle positions in
 * selectedPositions, and each list result rebuilds the adapter.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.adapter.OvertimeAdapter;
import com.zentaria.model.LeaveSummary;
import com.zentaria.task.OverTimeListTask;
import com.zentaria.task.YearOverTimeSumTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class OverTimeBackup extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ResultListener {
	public ImageView backButton;
	public ListView overTimeListView;
	public OverTimeListTask overTimeListTask;
	TextView yearText;
	TextView totalText;
	TextView group2Text;
	TextView group3Text;
	TextView group4Text;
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
	/**
	 * Static and the same list as OverTime.selectedPositions, which OvertimeAdapter reads. It
	 * persists across instances and is cleared on every list load.
	 */
	public static ArrayList selectedPositions = OverTime.selectedPositions;
	DatePickerDialog.OnDateSetListener startDateListener = new OverTimeBackupStartDateListener(this);
	DatePickerDialog.OnDateSetListener endDateListener = new OverTimeBackupEndDateListener(this);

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
		year = ""+Calendar.getInstance().get(Calendar.YEAR);
		if (AppPrefs.isAutoLogin(this)) {
			empNo = AppPrefs.getUserIdLogin(this);
		} else {
			empNo = AppPrefs.loginEmpNo;
		}
		backButton = (ImageView) findViewById(R.id.img_overtime_back);
		backButton.setOnClickListener(this);
		startDateButton = (ImageView) findViewById(R.id.img_start_date);
		startDateButton.setOnClickListener(this);
		endDateButton = (ImageView) findViewById(R.id.img_end_date);
		endDateButton.setOnClickListener(this);
		// These labels are set again to the same current-month range in onResume, which always
		// follows onCreate.
		startDateText = (TextView) findViewById(R.id.tv_start_date);
		startDateText.setText(DateUtils.buildDateString(Calendar.getInstance().get(Calendar.YEAR), DateUtils.getCurrentMonth(), "/"));
		endDateText = (TextView) findViewById(R.id.tv_end_date);
		endDateText.setText(DateUtils.getLastDayOfMonthString(Calendar.getInstance().get(Calendar.YEAR), DateUtils.getCurrentMonth(),"/"));
		overTimeListView = (ListView) findViewById(R.id.lv_overtime);
		TextView nodata = (TextView)findViewById(R.id.tv_no_data);
		overTimeListView.setEmptyView(nodata);
		overTimeListView.setOnItemClickListener(this);
		yearText = (TextView)findViewById(R.id.tv_overtime_year);
		totalText = (TextView)findViewById(R.id.tv_overtime_total);
		// Field names are offset from the view IDs: group2Text is tv_g1 and receives group 1 hours
		// in onListResult, group3Text (tv_g2) gets group 2 and group4Text (tv_g3) gets group 3.
		group2Text = (TextView)findViewById(R.id.tv_g1);
		group3Text = (TextView)findViewById(R.id.tv_g2);
		group4Text = (TextView)findViewById(R.id.tv_g3);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		boolean isExsit = false;
		int curIndex = 0;
		for (; curIndex < selectedPositions.size(); curIndex++)
		{
			// Here arg2 is used as is, with no header offset; the Integer is unboxed, so the
			// comparison is by value.
			if (Integer.valueOf(selectedPositions.get(curIndex).toString()) == arg2) {
				isExsit = true;
				break;
			}
		}
		if (isExsit)
		{
			// Removes by slot, since curIndex is an int, so tapping a selected row again deselects
			// it; otherwise the position is added.
			selectedPositions.remove(curIndex);
		}
		else
		{
			selectedPositions.add(arg2);
		}
		// Rows exist only after a list result has created overTimeAdapter.
		overTimeAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onListResult(ArrayList result, int id) {
		switch(id)
		{
		case 5:
			selectedPositions.clear();
			// Each list result replaces the adapter outright; nothing is appended.
			overTimeAdapter = new OvertimeAdapter(this, result);
			overTimeListView.setAdapter(overTimeAdapter);
			break;
		case 22:
			// Requires at least one element; unlike in OverTime, the year label is also taken from
			// the summary.
			LeaveSummary lsm = (LeaveSummary)result.get(0);
			yearText.setText(lsm.getYear());
			totalText.setText(lsm.getTotalHours()+"H");
			group2Text.setText(lsm.getGroup1Hours()+"H");
			group3Text.setText(lsm.getGroup2Hours()+"H");
			group4Text.setText(lsm.getGroup3Hours()+"H");
			break;
		}
	}

	@Override
	public void onBooleanResult(boolean isSuccess, int id) {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reruns both requests and resets the range fields and their labels to the
		// current month.
		summaryTask = new YearOverTimeSumTask(this, empNo, year);
		summaryTask.execute();
		// Built with "-" for the request; the labels reuse these strings with '-' swapped for '/'.
		String startDate = DateUtils.buildDateString(Calendar.getInstance().get(Calendar.YEAR), DateUtils.getCurrentMonth(), "-");
		String endDate = DateUtils.getLastDayOfMonthString(Calendar.getInstance().get(Calendar.YEAR), DateUtils.getCurrentMonth(),"-");
		startDateText.setText(startDate.replace('-', '/'));
		endDateText.setText(endDate.replace('-', '/'));
		// startMonth is 1-based, hence the -1 for Calendar; in November, Calendar.set gets month
		// 10.
		startYear = Calendar.getInstance().get(Calendar.YEAR);
		startMonth = DateUtils.getCurrentMonth();
		startDay = 1;
		endYear = Calendar.getInstance().get(Calendar.YEAR);
		endMonth = DateUtils.getCurrentMonth();
		endDay = DateUtils.getDaysInMonth(DateUtils.getCurrentMonth());
		startCalendar = Calendar.getInstance();
		startCalendar.set(startYear,startMonth - 1,startDay);
		endCalendar = Calendar.getInstance();
		endCalendar.set(endYear,endMonth - 1,endDay);
		// Requests page 1 with 100 as the next argument, where OverTime passes 20; the same
		// current-month range is sent on every resume.
		overTimeListTask = new OverTimeListTask(this, empNo, startDate, endDate, 1,100, false);
		overTimeListTask.execute();
	}
}
