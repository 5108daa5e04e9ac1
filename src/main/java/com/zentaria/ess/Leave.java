/*
 * Shows the user's leave records for a date range in a pull-to-refresh, load-more list, together
 * with an overtime summary and a rest-hours summary for the current year. onResume starts
 * YearOverTimeSumTask and LeaveListTask for the current month at page 1, and list results come
 * back through onListResult, which dispatches on the type code: 10 for list pages, 22 for the
 * overtime block and 89 for rest information. Tapped rows are toggled in the static selectedHours
 * list, which is cleared whenever list rows arrive. The rest-info row opens RestInfo with the last
 * received hour values.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.adapter.LeaveAdapter;
import com.zentaria.model.LeaveItem;
import com.zentaria.model.LeaveSummary;
import com.zentaria.task.LeaveListTask;
import com.zentaria.task.YearOverTimeSumTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class Leave extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ResultListener {
	PullRefreshAndLoadMoreListView leaveListView;
	LeaveAdapter leaveAdapter;
	LeaveListTask leaveHoursTask;
	ArrayList leaveItems;
	String empNo;
	ImageView leaveBackButton;
	DatePickerDialog startDatePicker, endDatePicker;
	ImageView startDateButton, endDateButton;
	TextView startDateView, endDateView;
	int startYear, startMonth, startDay;
	int endYear, endMonth, endDay;
	LinearLayout restInfoLayout, overtimeLayout;
	TextView leaveYearText, totalHourText, paidHourText, restYearText,
			restInfoText;
	YearOverTimeSumTask restInfoTask;
	Calendar startCalendar, endCalendar;
	String currentYear, startDateParam, endDateParam;
	/**
	 * These "0" defaults are what RestInfo receives until a type 89 result with at least one item
	 * arrives.
	 */
	String lastHours = "0";
	String restHours = "0";
	String leaveHours = "0";
	String remainHours = "0";

	/**
	 * Static, so it outlives each Leave instance and is shared by all of them; it holds row
	 * indices toggled in onItemClick.
	 */
	public static ArrayList selectedHours = new ArrayList();

	/**
	 * A value of 1 means the next list result replaces the rows; any other value means the result
	 * is appended as a further page.
	 */
	int pageIndex = 1;

	private com.charon.pulltorefreshlistview.OnRefreshListener refreshListener = new LeaveRefreshListener(
			Leave.this);
	private com.charon.pulltorefreshlistview.OnLoadMoreListener loadMoreListener = new LeaveLoadMoreListener(
			Leave.this);

	@Override
	public final void onListResult(ArrayList list, int type) {
		switch (type) {
		case 10:
			// The selection refers to row positions, so it is cleared whenever rows are replaced
			// or added.
			selectedHours.clear();
			if (pageIndex == 1) {
				leaveListView.setCanLoadMore(true);
				leaveItems = list;
				leaveAdapter = new LeaveAdapter(Leave.this, leaveItems);
				leaveListView.setAdapter(leaveAdapter);
				leaveListView.onRefreshComplete();
			} else {
				// An empty later page ends paging by turning load-more off; a non-empty one is
				// appended to leaveItems and the adapter is refreshed.
				if (list.size() == 0) {
					leaveListView.setCanLoadMore(false);
				} else {
					for (Object obj : list) {
						leaveItems.add(obj);
					}

					leaveAdapter.notifyDataSetChanged();
					leaveListView.setCanLoadMore(true);
				}

				leaveListView.onLoadMoreComplete();
			}

			break;
		case 22:
			if (list.size() > 0) {
				overtimeLayout.setVisibility(View.VISIBLE);
				LeaveSummary s = (LeaveSummary) list.get(0);

				leaveYearText.setText(currentYear);
				totalHourText.setText(s.getTotalHours() + "H");
				paidHourText.setText(s.getPaidHours() + "H");
			} else {
				overtimeLayout.setVisibility(View.GONE);
			}
			break;
		case 89:
			// Only the first item is used. Its four hour strings are stored for the rest-info
			// screen, and the remaining hours are also shown with an H suffix.
			if (list.size() > 0) {
				restInfoLayout.setVisibility(View.VISIBLE);
				LeaveItem item = (LeaveItem) list.get(0);
				restYearText.setText(item.getRestYear());
				restInfoText.setText(item.getRemainHours() + " H");

				lastHours = item.getLastHours();
				restHours = item.getRestHours();
				leaveHours = item.getLeaveHours();
				remainHours = item.getRemainHours();
			} else {
				restInfoLayout.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Boolean results are ignored on this screen.
	 */
	@Override
	public final void onBooleanResult(boolean resultSuccess, int messageId) {
	}

	DatePickerDialog.OnDateSetListener startDateListener = new StartDateListener(Leave.this);
	DatePickerDialog.OnDateSetListener endDateListener = new EndDateListener(Leave.this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_leave_back:
			finish();
			break;
		// Both pickers open on the year and day from AppPrefs, with the month from Calendar, which
		// is zero-based like the dialog's month. The chosen date goes to StartDateListener or
		// EndDateListener.
		case R.id.img_start_date:
			// get current date
			startDatePicker = new DatePickerDialog(Leave.this, startDateListener,
					AppPrefs.getCurYear(Leave.this), Calendar.getInstance()
							.get(Calendar.MONTH), AppPrefs.getCurDay(Leave.this));
			startDatePicker.show();
			break;
		case R.id.img_end_date:
			// get current date
			endDatePicker = new DatePickerDialog(Leave.this, endDateListener,
					AppPrefs.getCurYear(Leave.this), Calendar.getInstance()
							.get(Calendar.MONTH), AppPrefs.getCurDay(Leave.this));
			endDatePicker.show();
			break;
		case R.id.ll_rest_info:
			Intent intent = new Intent(Leave.this, RestInfo.class);
			intent.putExtra("LASTHOURS", lastHours);
			intent.putExtra("RESTHOURS", restHours);
			intent.putExtra("LEAVEHOURS", leaveHours);
			intent.putExtra("REMAINHOURS", remainHours);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_info);
		// Kept as a string because it is shown directly in the overtime block and passed to
		// YearOverTimeSumTask.
		currentYear = Calendar.getInstance().get(Calendar.YEAR) + "";

		// The employee number comes from saved preferences under auto-login, otherwise from
		// AppPrefs.loginEmpNo.
		if (AppPrefs.isAutoLogin(Leave.this)) {
			empNo = AppPrefs.getUserIdLogin(Leave.this);
		} else {
			empNo = AppPrefs.loginEmpNo;
		}

		Intent intent = getIntent();
		((TextView) findViewById(R.id.tv_title)).setText(intent
				.getStringExtra("title"));

		leaveBackButton = (ImageView) findViewById(R.id.img_leave_back);
		leaveBackButton.setOnClickListener(this);
		restInfoLayout = (LinearLayout) findViewById(R.id.ll_rest_info);
		restInfoLayout.setOnClickListener(this);

		leaveListView = (PullRefreshAndLoadMoreListView) findViewById(R.id.lv_leave_hour);
		TextView emptyListText = (TextView) findViewById(R.id.tv_no_data);
		// The no-data text replaces the list whenever the adapter is empty.
		leaveListView.setEmptyView(emptyListText);
		leaveListView.setOnItemClickListener(this);

		startDateButton = (ImageView) findViewById(R.id.img_start_date);
		startDateButton.setOnClickListener(this);
		endDateButton = (ImageView) findViewById(R.id.img_end_date);
		endDateButton.setOnClickListener(this);
		startDateView = (TextView) findViewById(R.id.tv_start_date);
		startDateView.setText(DateUtils.buildDateString(Calendar.getInstance()
				.get(Calendar.YEAR), DateUtils.getCurrentMonth(), "/"));
		endDateView = (TextView) findViewById(R.id.tv_end_date);
		endDateView.setText(DateUtils.getLastDayOfMonthString(Calendar
				.getInstance().get(Calendar.YEAR),
				DateUtils.getCurrentMonth(), "/"));

		leaveYearText = (TextView) findViewById(R.id.tv_leave_year);
		totalHourText = (TextView) findViewById(R.id.tv_total_hour);
		paidHourText = (TextView) findViewById(R.id.tv_paid_hour);

		restYearText = (TextView) findViewById(R.id.txt_rest_year);
		restInfoText = (TextView) findViewById(R.id.txt_rest_info);
		overtimeLayout = (LinearLayout) findViewById(R.id.ll_overtime);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list view position is shifted down by one before it is stored, e.g. position 1
		// becomes 0. Tapping an index that is already stored removes it; tapping any other index
		// adds it.
		position = position - 1;

		boolean inList = false;
		for (int i = 0; i < selectedHours.size(); i++) {
			if ((Integer) selectedHours.get(i) == position) {
				selectedHours.remove(i);
				inList = true;
				break;
			}
		}

		if (!inList)
			selectedHours.add(position);

		leaveAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Every resume queries the summary again and resets the range to the current month, its
		// labels and the page.
		restInfoTask = new YearOverTimeSumTask(Leave.this, empNo, currentYear);
		restInfoTask.execute();

		// The request uses dash-separated dates, and the labels show the same dates with slashes.
		startDateParam = DateUtils.buildDateString(Calendar.getInstance()
				.get(Calendar.YEAR), DateUtils.getCurrentMonth(), "-");
		endDateParam = DateUtils.getLastDayOfMonthString(Calendar.getInstance()
				.get(Calendar.YEAR), DateUtils.getCurrentMonth(), "-");
		startDateView.setText(startDateParam.replace('-', '/'));
		endDateView.setText(endDateParam.replace('-', '/'));
		// Resetting to page 1 makes the coming list result replace the current rows rather than
		// append to them.
		pageIndex = 1;

		startYear = Calendar.getInstance().get(Calendar.YEAR);
		startMonth = DateUtils.getCurrentMonth();
		startDay = 1;
		endYear = Calendar.getInstance().get(Calendar.YEAR);
		endMonth = DateUtils.getCurrentMonth();
		endDay = DateUtils.getDaysInMonth(DateUtils.getCurrentMonth());

		startCalendar = Calendar.getInstance();
		// Calendar months are zero-based, so the code subtracts one from getCurrentMonth, e.g. 3
		// becomes index 2, March.
		startCalendar.set(startYear, startMonth - 1, startDay);

		endCalendar = Calendar.getInstance();
		endCalendar.set(endYear, endMonth - 1, endDay);

		leaveHoursTask = new LeaveListTask(Leave.this, empNo,
				startDateParam, endDateParam, pageIndex, false);
		leaveHoursTask.execute();

		leaveListView.setOnRefreshListener(refreshListener);
		leaveListView.setOnLoadMoreListener(loadMoreListener);
	}
}
