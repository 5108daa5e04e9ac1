/*
 * Shows a pull-to-refresh, load-more list of records for the current user over a date range that
 * defaults to this month. onCreate sets the range from the first to the last day of the current
 * month and keeps slash-separated text for display and dash-separated strings for the query. It
 * then starts GetWorkClassListTask for page 1. Results arrive in onListResult, which replaces the
 * list for page 1 and appends for any other page. The refresh, load-more and date listeners are
 * field initializers holding this activity, so they exist before onCreate wires them to the views.
 */
package com.zentaria.ess;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.adapter.WorkClassAdapter;
import com.zentaria.task.GetWorkClassListTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 出勤考核明细
 * */
public class WorkClass extends BaseActivity implements View.OnClickListener,
	ResultListener {

    ImageView backButton;
    TextView titleText;
    PullRefreshAndLoadMoreListView listView;
    ArrayList dataList;
    WorkClassAdapter adapter;
    String userId;
    /**
     * onListResult treats 1 as a first load that replaces the data; any other value appends to it.
     */
    int pageIndex = 1;
    GetWorkClassListTask loadTask;
    ImageView startDateButton;
    ImageView endDateButton;
    TextView startDateText;
    TextView endDateText;
    Calendar startCalendar;
    Calendar endCalendar;
    int startYear;
    int endYear;
    int startMonth;
    int endMonth;
    int startDay;
    int endDay;
    DatePickerDialog startDatePicker;
    DatePickerDialog endDatePicker;
    String startDateStr;
    String endDateStr;

    /**
     * 刷新listener
     * */
    private com.charon.pulltorefreshlistview.OnRefreshListener refreshListener = new WorkRefreshListener(this);
    /**
     * load more listener
     * */
    private com.charon.pulltorefreshlistview.OnLoadMoreListener loadMoreListener = new WorkLoadMoreListener(this);
    /**
     * 开始日期改变事件
     * */
    DatePickerDialog.OnDateSetListener startDateListener = new WorkStartDateListener(this);

    /**
     * 结束日期改变事件
     * */
    DatePickerDialog.OnDateSetListener endDateListener = new WorkEndDateListener(this);

    @Override
    public final void onListResult(ArrayList items, int totalPages) {
	if (pageIndex == 1) // 首次加载
	{
	    // Turning load-more back on here re-enables paging after an earlier empty page had
	    // switched it off.
	    listView.setCanLoadMore(true);
	    dataList = items;
	    adapter = new WorkClassAdapter(this, dataList);
	    // 设置列表数据
	    listView.setAdapter(adapter);
	    listView.onRefreshComplete();
	} else // 显示更多数据页
	{
	    // An empty page disables load-more; a page with items keeps it enabled.
	    boolean loadPageFlag = (items.size() != 0);
	    if (loadPageFlag) {
		for (Object item : items) {
		    this.dataList.add(item);
		}
		this.adapter.notifyDataSetChanged();
		listView.setCanLoadMore(true);
	    } else {
		listView.setCanLoadMore(false);
	    }
	    // onLoadMoreComplete runs in both cases to end the loading state.
	    listView.onLoadMoreComplete();
	}
    }

    @Override
    public final void onBooleanResult(boolean hasMore, int error) {
    }

    public void onClick(View view) {
	switch (view.getId()) {
	case R.id.img_back:
	    this.finish();
	    break;
	case R.id.img_start_date:
	    // Both pickers open on the year and day from AppPrefs and the 0-based month from Calendar,
	    // as DatePickerDialog expects.
	    startDatePicker = new DatePickerDialog(this, startDateListener,
		    AppPrefs.getCurYear(this), Calendar.getInstance().get(
			    Calendar.MONTH), AppPrefs.getCurDay(this));
	    startDatePicker.show();
	    break;
	case R.id.img_end_date:
	    endDatePicker = new DatePickerDialog(this, endDateListener,
		    AppPrefs.getCurYear(this), Calendar.getInstance().get(
			    Calendar.MONTH), AppPrefs.getCurDay(this));
	    endDatePicker.show();
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.work_class);
	// With auto-login the id comes from AppPrefs.getUserIdLogin, otherwise from the static
	// AppPrefs.loginEmpNo.
	if (AppPrefs.isAutoLogin(this)) {
	    userId = AppPrefs.getUserIdLogin(this);
	} else {
	    userId = AppPrefs.loginEmpNo;
	}
	backButton = (ImageView) findViewById(R.id.img_back);
	backButton.setOnClickListener(this);
	titleText = (TextView) findViewById(R.id.tv_title);
	// A missing "title" extra gives null, which TextView shows as empty text.
	titleText.setText(this.getIntent().getStringExtra("title"));
	listView = (PullRefreshAndLoadMoreListView) findViewById(R.id.lv_work_class);
	TextView emptyView = (TextView) findViewById(R.id.tv_no_data);
	listView.setEmptyView(emptyView);
	listView.setOnRefreshListener(refreshListener);
	listView.setOnLoadMoreListener(loadMoreListener);
	startDateButton = (ImageView) findViewById(R.id.img_start_date);
	startDateButton.setOnClickListener(this);
	endDateButton = (ImageView) findViewById(R.id.img_end_date);
	endDateButton.setOnClickListener(this);
	startDateText = (TextView) findViewById(R.id.tv_start_date);
	// The display texts use "/" and the query strings below use "-"; the start comes from year and
	// month alone, the end from the month's last day.
	startDateText.setText(DateUtils.buildDateString(Calendar.getInstance()
		.get(Calendar.YEAR), DateUtils.getCurrentMonth(), "/"));
	endDateText = (TextView) findViewById(R.id.tv_end_date);
	endDateText.setText(DateUtils.getLastDayOfMonthString(Calendar
		.getInstance().get(Calendar.YEAR), DateUtils.getCurrentMonth(),
		"/"));
	// 开始日期
	startDateStr = DateUtils.buildDateString(Calendar.getInstance().get(
		Calendar.YEAR), DateUtils.getCurrentMonth(), "-");
	// 结束日期
	endDateStr = DateUtils.getLastDayOfMonthString(Calendar.getInstance()
		.get(Calendar.YEAR), DateUtils.getCurrentMonth(), "-");

	startYear = Calendar.getInstance().get(Calendar.YEAR);
	startMonth = DateUtils.getCurrentMonth();
	// The stored picker fields mirror the default range: day 1 to the month's day count, and set()
	// takes month - 1 because Calendar months are 0-based, so month 3 is stored as index 2.
	startDay = 1;
	endYear = Calendar.getInstance().get(Calendar.YEAR);
	endMonth = DateUtils.getCurrentMonth();
	endDay = DateUtils.getDaysInMonth(DateUtils.getCurrentMonth());

	startCalendar = Calendar.getInstance();
	startCalendar.set(startYear, startMonth - 1, startDay);
	endCalendar = Calendar.getInstance();
	endCalendar.set(endYear, endMonth - 1, endDay);

	// The first query uses pageIndex 1, so its result goes through the replace branch of
	// onListResult.
	loadTask = new GetWorkClassListTask(this, userId, startDateStr,
		endDateStr, pageIndex, false);
	loadTask.execute();
    }

    protected void onResume() {
	super.onResume();
    }
}
