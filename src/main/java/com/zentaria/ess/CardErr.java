package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.BannerPagerAdapter;
import com.zentaria.utilities.CardListController;
import com.zentaria.utilities.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Card-swipe records and attendance errors on two pager pages over one date range, defaulting to
 * the current month. The "currentItem" extra picks the first page (0 = cards, 1 = errors); the
 * lists themselves are loaded and paged by CardListController.
 */
public class CardErr extends BaseActivity implements View.OnClickListener {

	TextView titleText;
	ImageView backButton;

	String empNo;
	private ArrayList tabViews;
	ViewPager cardErrPager;
	CardListController loader;

	FrameLayout cardTab;
	TextView cardTabText;
	ImageView cardBarIcon;

	FrameLayout errTab;
	TextView errTabText;
	ImageView errBarIcon;

	ImageView startDateButton;
	ImageView endDateButton;
	TextView startDateText;
	TextView endDateText;
	DatePickerDialog startDatePicker;
	DatePickerDialog endDatePicker;

	int startYear, startMonth, startDay;
	int endYear, endMonth, endDay;
	Calendar startCalendar, endCalendar;
	String startDate, endDate;

	/**
	 * Reset to 1 by the date listeners; the pages themselves are counted by the controller.
	 */
	int pageIndex = 1;

	DatePickerDialog.OnDateSetListener startDateListener = new CardErrStartDateListener(this);
	DatePickerDialog.OnDateSetListener endDateListener = new CardErrEndDateListener(this);

	/**
	 * The selected tab gets white text and a visible bar, the other the clicked color and an
	 * INVISIBLE bar.
	 */
	final void selectFirstPage() {
		cardTabText.setTextColor(getResources().getColor(R.color.white));
		cardBarIcon.setVisibility(View.VISIBLE);
		errTabText.setTextColor(getResources().getColor(R.color.new_page_clicked));
		errBarIcon.setVisibility(View.INVISIBLE);
	}

	final void selectSecondPage() {
		cardTabText.setTextColor(getResources().getColor(R.color.new_page_clicked));
		cardBarIcon.setVisibility(View.INVISIBLE);
		errTabText.setTextColor(getResources().getColor(R.color.white));
		errBarIcon.setVisibility(View.VISIBLE);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.layout_card_tab:
			selectFirstPage();
			cardErrPager.setCurrentItem(0);
			break;
		case R.id.layout_err_tab:
			selectSecondPage();
			cardErrPager.setCurrentItem(1);
			break;
		// The month is taken zero-based from Calendar, as DatePickerDialog expects; the year and
		// day come from AppPrefs.
		case R.id.img_start_date:
			startDatePicker = new DatePickerDialog(this, startDateListener,
					AppPrefs.getCurYear(this), Calendar.getInstance().get(Calendar.MONTH),
					AppPrefs.getCurDay(this));
			startDatePicker.show();
			break;
		case R.id.img_end_date:
			endDatePicker = new DatePickerDialog(this, endDateListener,
					AppPrefs.getCurYear(this), Calendar.getInstance().get(Calendar.MONTH),
					AppPrefs.getCurDay(this));
			endDatePicker.show();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_err);

		if (AppPrefs.isAutoLogin(this))
			empNo = AppPrefs.getUserIdLogin(this);
		else
			empNo = AppPrefs.loginEmpNo;

		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getIntent().getStringExtra("title"));

		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);

		cardTab = (FrameLayout) findViewById(R.id.layout_card_tab);
		cardTab.setOnClickListener(this);
		cardTabText = (TextView) findViewById(R.id.tv_card_tab);
		cardBarIcon = (ImageView) findViewById(R.id.img_bar_card);

		errTab = (FrameLayout) findViewById(R.id.layout_err_tab);
		errTab.setOnClickListener(this);
		errTabText = (TextView) findViewById(R.id.tv_err_tab);
		errBarIcon = (ImageView) findViewById(R.id.img_bar_err);

		startDateButton = (ImageView) findViewById(R.id.img_start_date);
		startDateButton.setOnClickListener(this);
		endDateButton = (ImageView) findViewById(R.id.img_end_date);
		endDateButton.setOnClickListener(this);

		// Shown dates use "/" and request dates use "-"; both run from the first to the last day
		// of the current month.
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
		endDay = DateUtils.getDaysInMonth(DateUtils.getCurrentMonth());
		startCalendar = Calendar.getInstance();
		startCalendar.set(startYear, startMonth - 1, startDay);
		endCalendar = Calendar.getInstance();
		endCalendar.set(endYear, endMonth - 1, endDay);

		// Both lists start loading as soon as their pages are built.
		loader = new CardListController(this);
		tabViews = loader.createTabViews(getLayoutInflater(), empNo, startDate, endDate);

		cardErrPager = (ViewPager) findViewById(R.id.card_err_pager);
		cardErrPager.setAdapter(new BannerPagerAdapter(tabViews));
		cardErrPager.setOnPageChangeListener(new CardErrPageChangeListener(this));

		int currentItem = getIntent().getIntExtra("currentItem", 0);
		cardErrPager.setCurrentItem(currentItem);
		if (currentItem == 1)
			selectSecondPage();
		else
			selectFirstPage();
	}
}
