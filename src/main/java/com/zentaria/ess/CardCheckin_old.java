/*
 * Lists the signed-in employee's card records for a date range. onCreate picks the employee
 * number, wires the back and date buttons and the refresh and load-more listeners. onResume resets
 * the range to the current month and starts GetCardListTask for page 1. onListResult then uses
 * pageIndex to decide between replacing the list and appending to it. The date and list listener
 * classes are given this activity, so they can reach its range fields and pageIndex.
 */
package com.zentaria.ess;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.adapter.CheckinAdapter;
import com.zentaria.task.GetCardListTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Lists card-swipe records between a start and an end date, defaulting to the current month, with
 * pull-to-refresh and load-more paging. The single-list form that CardErr's first page replaced.
 */
public class CardCheckin_old extends Activity implements
		View.OnClickListener, ResultListener {

	ImageView backButton;
	PullRefreshAndLoadMoreListView cardListView;
	ImageView startDateButton;
	ImageView endDateButton;

	ArrayList cards;
	GetCardListTask cardTask;
	CheckinAdapter cardAdapter;
	/**
	 * Page number sent with each GetCardListTask; onListResult compares it with 1 to choose
	 * between replacing the list and appending to it.
	 */
	int pageIndex = 1;

	String empNo;

	DatePickerDialog startDatePicker;
	DatePickerDialog endDatePicker;

	/**
	 * Date parts with a 1-based month as DateUtils gives it; one is subtracted when they are
	 * copied into the Calendar fields.
	 */
	int startYear;
	int startMonth;
	int startDay;

	int endYear;
	int endMonth;
	int endDay;

	Calendar startCalendar;
	Calendar endCalendar;

	TextView startDateText;
	TextView endDateText;

	/**
	 * Range in the "-" form passed to GetCardListTask, while the on-screen labels use "/".
	 */
	String startDate;
	String endDate;

	/**
	 * Each date listener gets this activity so the chosen date can be written back into its
	 * fields.
	 */
	DatePickerDialog.OnDateSetListener startDateListener = new CardCheckinStartDateListener(
			CardCheckin_old.this);
	DatePickerDialog.OnDateSetListener endDateListener = new CardCheckinEndDateListener(
			CardCheckin_old.this);

	private com.charon.pulltorefreshlistview.OnRefreshListener pullRefreshListener = new CardCheckinRefreshListener(
			CardCheckin_old.this);
	private com.charon.pulltorefreshlistview.OnLoadMoreListener loadMoreListener = new CardCheckinLoadMoreListener(
			CardCheckin_old.this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_checkin);

		// With auto-login the id saved in preferences is used; otherwise the number held in
		// AppPrefs.loginEmpNo for this session.
		if (AppPrefs.isAutoLogin(CardCheckin_old.this))
			empNo = AppPrefs.getUserIdLogin(CardCheckin_old.this);
		else
			empNo = AppPrefs.loginEmpNo;

		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(CardCheckin_old.this);
		cardListView = (PullRefreshAndLoadMoreListView) findViewById(R.id.lv_checkin);
		TextView tv = (TextView) findViewById(R.id.tv_no_data);
		// The no-data text takes the list's place whenever it has nothing to show.
		cardListView.setEmptyView(tv);
		startDateButton = (ImageView) findViewById(R.id.img_start_date);
		startDateButton.setOnClickListener(CardCheckin_old.this);
		endDateButton = (ImageView) findViewById(R.id.img_end_date);
		endDateButton.setOnClickListener(CardCheckin_old.this);
		startDateText = (TextView) findViewById(R.id.tv_start_date);
		startDateText.setText(DateUtils.buildDateString(Calendar.getInstance()
				.get(Calendar.YEAR), DateUtils.getCurrentMonth(), "/"));
		endDateText = (TextView) findViewById(R.id.tv_end_date);
		endDateText.setText(DateUtils.getLastDayOfMonthString(Calendar
				.getInstance().get(Calendar.YEAR), DateUtils.getCurrentMonth(),
				"/"));
		cardListView.setOnRefreshListener(pullRefreshListener);
		cardListView.setOnLoadMoreListener(loadMoreListener);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.img_start_date:
			// The month comes from Calendar and is 0-based, as DatePickerDialog expects; the year
			// and day come from AppPrefs.
			startDatePicker = new DatePickerDialog(CardCheckin_old.this,
					startDateListener, AppPrefs
							.getCurYear(CardCheckin_old.this), Calendar
							.getInstance().get(Calendar.MONTH), AppPrefs
							.getCurDay(CardCheckin_old.this));
			startDatePicker.show();
			break;
		case R.id.img_end_date:
			endDatePicker = new DatePickerDialog(CardCheckin_old.this,
					endDateListener, AppPrefs.getCurYear(CardCheckin_old.this),
					Calendar.getInstance().get(Calendar.MONTH), AppPrefs
							.getCurDay(CardCheckin_old.this));
			endDatePicker.show();
			break;
		}
	}

	/**
	 * Every resume resets the range to the first through last day of the current month and
	 * queries page 1 again.
	 */
	protected void onResume() {
		super.onResume();

		startDate = DateUtils.buildDateString(Calendar.getInstance()
				.get(Calendar.YEAR), DateUtils.getCurrentMonth(), "-");
		endDate = DateUtils.getLastDayOfMonthString(Calendar
				.getInstance().get(Calendar.YEAR), DateUtils
				.getCurrentMonth(), "-");

		startYear = Calendar.getInstance().get(Calendar.YEAR);
		startMonth = DateUtils.getCurrentMonth();
		startDay = 1;

		endYear = Calendar.getInstance().get(Calendar.YEAR);
		endMonth = DateUtils.getCurrentMonth();
		// End day from DateUtils.getDaysInMonth, so endCalendar lands on the same last day that
		// endDate names.
		endDay = DateUtils.getDaysInMonth(DateUtils.getCurrentMonth());

		startCalendar = Calendar.getInstance();
		// Calendar months are 0-based, so month 5 from DateUtils is set as 4.
		startCalendar.set(startYear, startMonth - 1, startDay);

		endCalendar = Calendar.getInstance();
		endCalendar.set(endYear, endMonth - 1, endDay);

		startDateText.setText(DateUtils.buildDateString(startYear, startMonth, "/"));
		endDateText.setText(DateUtils.getLastDayOfMonthString(endYear, endMonth, "/"));

		// Setting 1 before the task makes onListResult replace the list instead of appending to
		// results from an earlier range.
		pageIndex = 1;
		cardTask = new GetCardListTask(CardCheckin_old.this, empNo, startDate,
				endDate, pageIndex, false);
		cardTask.execute();
	}

	/**
	 * Boolean results are ignored; this screen acts only on lists.
	 */
	@Override
	public final void onBooleanResult(boolean success, int requestCode) {
	}

	@Override
	public final void onListResult(ArrayList resultList, int requestCode) {
		// Page 1 replaces cards and the adapter. Later pages append to the same list, and an
		// empty later page tells the list there is nothing more to load.
		if (pageIndex == 1) {
			// A new page 1 turns load-more back on, since an earlier empty page may have turned it
			// off.
			cardListView.setCanLoadMore(true);
			cards = resultList;
			cardAdapter = new CheckinAdapter(CardCheckin_old.this, cards);
			cardListView.setAdapter(cardAdapter);

			// Stops the pull-to-refresh spinner; later pages stop the load-more footer instead.
			cardListView.onRefreshComplete();
		} else {
			if (resultList.size() != 0) {
				Iterator itr = resultList.iterator();
				while (itr.hasNext()) {
					// Rows are added to the same list the adapter wraps, so notifyDataSetChanged
					// is enough and no new adapter is needed.
					cards.add(itr.next());
				}
				cardAdapter.notifyDataSetChanged();

				cardListView.setCanLoadMore(true);
			} else {
				cardListView.setCanLoadMore(false);
			}
			// Runs on both branches, so the footer leaves its loading state even when nothing was
			// added.
			cardListView.onLoadMoreComplete();
		}
	}

}
