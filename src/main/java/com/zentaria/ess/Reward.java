/*
 * Lists reward records for the signed-in employee over a date range. onCreate defaults the range
 * to the current month, shows it, builds date-only calendar bounds and starts a RewardListTask.
 * Each date picker callback checks the picked date against the other bound, updates that side's
 * year, month and day fields, and starts a fresh task. Results arrive in onListResult, which
 * replaces the list adapter. The int month fields are 1-based, while Calendar and the picker use
 * 0-based months.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.adapter.RewardAdapter;
import com.zentaria.task.RewardListTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class Reward extends BaseActivity implements View.OnClickListener, ResultListener{

	ImageView backImage;
	
	ListView rewardList;
	RewardAdapter rewardAdapter;
	
	TextView titleText;
	TextView startDateText;
	TextView endDateText;
	ImageView startDateButton;
	ImageView endDateButton;
	
	DatePickerDialog startDatePicker;
	DatePickerDialog endDatePicker;
	
	/**
	 * These hold 1-based months. They get -1 when fed to Calendar.set and +1 when read from a
	 * picker.
	 */
	int startYear;
	int startMonth;
	int startDay;
	int endYear;
	int endMonth;
	int endDay;
	
	/**
	 * The bounds each listener compares a newly picked date against.
	 */
	Calendar startCalendar;
	Calendar endCalendar;
	
	/**
	 * Replaced by a new task on every accepted range change.
	 */
	RewardListTask rewardLoadTask;
	String empNo;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_back:
			finish();
			break;
		case R.id.img_start_date:
			// The picker opens on the AppPrefs year and day with the current calendar month, and
			// the picked date goes to startDateListener.
			startDatePicker = new DatePickerDialog(Reward.this, startDateListener, AppPrefs.getCurYear(Reward.this), Calendar.getInstance().get(Calendar.MONTH), AppPrefs.getCurDay(Reward.this));
			startDatePicker.show();
			break;
		case R.id.img_end_date:
			// Opens the same way as the start picker but reports to endDateListener.
			endDatePicker = new DatePickerDialog(Reward.this, endDateListener, AppPrefs.getCurYear(Reward.this), Calendar.getInstance().get(Calendar.MONTH), AppPrefs.getCurDay(Reward.this));
			endDatePicker.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward);
		// The employee number is chosen the same way as on the other screens: stored prefs when
		// auto-login is set, else AppPrefs.loginEmpNo.
		if(AppPrefs.isAutoLogin(Reward.this))
			empNo = AppPrefs.getUserIdLogin(Reward.this);
		else
			empNo = AppPrefs.loginEmpNo;
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getIntent().getStringExtra("title"));
		rewardList = (ListView) findViewById(R.id.lv_reward);
		TextView noData = (TextView) findViewById(R.id.tv_no_data);
		// When the adapter has no rows, the no-data text shows instead of the list.
		rewardList.setEmptyView(noData);
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		
		startDateText = (TextView) findViewById(R.id.tv_start_date);
		// The on-screen dates use "/" as separator, while the request strings built below use "-".
		startDateText.setText(DateUtils.buildDateString(
				Calendar.getInstance().get(Calendar.YEAR), DateUtils.getCurrentMonth(), "/"));
		endDateText = (TextView) findViewById(R.id.tv_end_date);
		endDateText.setText(DateUtils.getLastDayOfMonthString(
				Calendar.getInstance().get(Calendar.YEAR), DateUtils.getCurrentMonth(), "/"));
		startDateButton = (ImageView) findViewById(R.id.img_start_date);
		startDateButton.setOnClickListener(this);
		endDateButton = (ImageView) findViewById(R.id.img_end_date);
		endDateButton.setOnClickListener(this);
		
		String startDateString = "";
		startDateString = DateUtils.buildDateString(
				Calendar.getInstance().get(Calendar.YEAR), DateUtils.getCurrentMonth(), "-");
		
		String endDateString = "";
		endDateString =DateUtils.getLastDayOfMonthString(
				Calendar.getInstance().get(Calendar.YEAR), DateUtils.getCurrentMonth(), "-");
		
		startYear = Calendar.getInstance().get(Calendar.YEAR);
		startMonth = DateUtils.getCurrentMonth();
		// The default range runs from day 1 to the day count DateUtils gives for the current
		// month.
		startDay = 1;
		
		endYear = Calendar.getInstance().get(Calendar.YEAR);
		endMonth = DateUtils.getCurrentMonth();
		endDay = DateUtils.getDaysInMonth(DateUtils.getCurrentMonth());
		
		// These two calendars are the bounds the listeners compare against. Their time of day is
		// cleared, so compareTo weighs only the date.
		startCalendar = Calendar.getInstance();
		startCalendar.clear();
		startCalendar.set(startYear, startMonth-1, startDay);
		endCalendar = Calendar.getInstance();
		endCalendar.clear();
		endCalendar.set(endYear, endMonth-1, endDay);
		
		// The first load covers the default month range before the user picks anything.
		rewardLoadTask = new RewardListTask(Reward.this, empNo, startDateString, endDateString);
		rewardLoadTask.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Rejects an end date earlier than startCalendar. The same day as the start passes, because
	 * compareTo returns 0.
	 */
	DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar tempDate = Calendar.getInstance();
			tempDate.clear();
			tempDate.set(year, monthOfYear, dayOfMonth);
			int compareResult = tempDate.compareTo(startCalendar);
			if(compareResult<0){
				Toast.makeText(Reward.this, getString(R.string.date_end_early), Toast.LENGTH_SHORT).show();
			}else{
				endYear = year;
				// The +1 turns the picker's 0-based month into the 1-based value used in the
				// strings, so index 2 becomes 3.
				endMonth = monthOfYear+1;
				endDay = dayOfMonth;
				// The fields and endCalendar are updated before the day check, so they keep the
				// new value even when the error toast shows.
				endCalendar = tempDate;
				// getActualMaximum gives the length of the picked month. A larger day shows
				// date_input_err1 and starts no task.
				int maxDaysInThisMonth = tempDate.getActualMaximum(Calendar.DAY_OF_MONTH);
				if(endDay > maxDaysInThisMonth){
					Toast.makeText(Reward.this, getString(R.string.date_input_err1), Toast.LENGTH_SHORT).show();
				}
				else{
					// The display pads only the day, while the request strings below pad only the
					// month. For month 3 and day 5, the display shows -3-05 and the request gets
					// -03-5.
					if(endDay < 10)
						endDateText.setText(endYear+"-"+endMonth+"-0"+endDay);
					else
						endDateText.setText(endYear+"-"+endMonth+"-"+endDay);
					
					// The start string is rebuilt from the stored start fields, so a start date
					// picked earlier is kept.
					String startDateString = "";
					if(startMonth<10)
						startDateString = startYear+"-0"+startMonth+"-"+startDay;
					else
						startDateString = startYear+"-"+startMonth+"-"+startDay;
			
					String endDateString = "";
					
					if(endMonth<10)
						endDateString = endYear+"-0"+endMonth+"-"+endDay;
					else
						endDateString = endYear+"-"+endMonth+"-"+endDay;
					// The task reloads the list for the new range, and its rows arrive in
					// onListResult.
					rewardLoadTask = new RewardListTask(Reward.this, empNo, startDateString, endDateString);
					rewardLoadTask.execute();
				}
			}
			
		}
	};
		
	DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar tempDate = Calendar.getInstance();
			tempDate.clear();
			tempDate.set(year, monthOfYear, dayOfMonth);
			// Rejects a start date later than endCalendar; the same day as the end passes.
			int compareResult = tempDate.compareTo(endCalendar);
			if(compareResult>0){
				Toast.makeText(Reward.this, getString(R.string.date_start_late), Toast.LENGTH_SHORT).show();
			}
			else{
				startYear = year;
				startMonth = monthOfYear+1;
				startDay = dayOfMonth;
				// As in the end listener, the start bound and fields change before the day-length
				// check.
				startCalendar = tempDate;
				int maxDaysInThisMonth = tempDate.getActualMaximum(Calendar.DAY_OF_MONTH);
				if(startDay > maxDaysInThisMonth){
					Toast.makeText(Reward.this, getString(R.string.date_input_err1), Toast.LENGTH_SHORT).show();
				}
				else{
					if(startDay < 10)
						startDateText.setText(startYear+"-"+startMonth+"-0"+startDay);
					else
						startDateText.setText(startYear+"-"+startMonth+"-"+startDay);
					
					// The start string uses the just-updated fields, while the end string keeps
					// the stored end date.
					String startDateString = "";
					if(startMonth<10)
						startDateString = startYear+"-0"+startMonth+"-"+startDay;
					else
						startDateString = startYear+"-"+startMonth+"-"+startDay;
			
					String endDateString = "";
					
					if(endMonth<10)
						endDateString = endYear+"-0"+endMonth+"-"+endDay;
					else
						endDateString = endYear+"-"+endMonth+"-"+endDay;
					// Starts a fresh load with the start side changed and the end date unchanged.
					rewardLoadTask = new RewardListTask(Reward.this, empNo, startDateString, endDateString);
					rewardLoadTask.execute();
				}
			}
		}
	};
	
	
	@Override
	public final void onListResult(ArrayList data, int internetErr){
		rewardAdapter = new RewardAdapter(Reward.this, data);
		rewardList.setAdapter(rewardAdapter);
	}
	
	/**
	 * Left empty; this screen acts only on list results.
	 */
	@Override
	public final void onBooleanResult(boolean succeed, int internetErr){
	}
}
