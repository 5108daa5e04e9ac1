/*
 * Builds three inflated pages: a course list for one day, the user's own courses, and credits by
 * year. It also wires each page's pull-to-refresh and load-more listeners. Each page starts an
 * asynchronous task. handleResult takes a result list plus a flag and updates the page that flag
 * belongs to. The listener classes read and write this object's package-private fields directly:
 * page counters, the selected day, the credit year and the views. So a page's create method must
 * run before its listeners fire or its flags reach handleResult. A page counter of 1 makes a
 * result replace its list; higher counters append.
 */
package com.zentaria.utilities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.charon.pulltorefreshlistview.OnLoadMoreListener;
import com.charon.pulltorefreshlistview.OnRefreshListener;
import com.zentaria.adapter.CourseAdapter;
import com.zentaria.adapter.CourseDetailAdapter;
import com.zentaria.adapter.CourseInfoAdapter;
import com.zentaria.model.CreditRecord;
import com.zentaria.ess.ESSActivity;
import com.zentaria.ess.Education;
import com.zentaria.ess.R;
import com.zentaria.task.CreditsYearTask;
import com.zentaria.task.CurriculumTask;
import com.zentaria.task.CurriculumTask2;
import com.zentaria.task.EducationTask;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 创建课程页面
 *
 */
public final class CoursePageBuilder implements View.OnClickListener {
    Context context;
    LayoutInflater layoutInflater;

    /*课程列表*/
    CurriculumTask2 courseTask;
    /**
     * Page of the latest course-list request. When it is 1, handleResult replaces the list; above
     * 1, it appends.
     */
    int courseListPage = 1;
    /**
     * Single date used as both start and end of every my-course request; it is set once, in
     * createMyCourseView.
     */
    String selectedDateRange;

    /*课程列表*/
    View courseView;
    TextView startDateView;
    ImageView startDateIcon;
    PullRefreshAndLoadMoreListView courseListView;
    CourseAdapter courseAdapter;
    ArrayList courseList;

    /*我的课程*/
    View myCourseView;
    LinearLayout myCourseDetailLayout;
    ImageView userIcon;
    TextView userNameView;
    TextView myRequiredCreditView;
    TextView myEarnedCreditView;
    CurriculumTask myCourseTask;
    PullRefreshAndLoadMoreListView myCourseListView;
    CourseInfoAdapter myCourseAdapter;
    ArrayList myCourseList;
    /**
     * Same replace-or-append rule as courseListPage, applied to flag 51.
     */
    int myCoursePage = 1;

    /*课程积分*/
    View creditView;
    /**
     * Given at construction; createCreditView copies it into userId, which the credit tasks read.
     */
    String userKey;
    String userId;
    CreditsYearTask creditTask;
    EducationTask creditListTask;
    Spinner yearSpinner;
    TextView requiredCreditView;
    TextView earnedCreditView;
    PullRefreshAndLoadMoreListView creditListView;
    CourseDetailAdapter creditAdapter;
    ArrayList creditList;
    /**
     * Set only by the year spinner's listener. Credit refresh and load-more ask for this year, so
     * they rely on a year having been selected first.
     */
    String selectedCreditYear;
    /**
     * Same replace-or-append rule as courseListPage, applied to flag 46.
     */
    int creditPage = 1;

    DatePickerDialog datePickerDialog;
    Calendar selectedDate;
    /**
     * The day whose courses are listed, with a one-based month. createCourseView sets it to today
     * and each date pick replaces it; course refresh and load-more build their request date from
     * these three fields.
     */
    int selectedYear;
    int selectedMonth;
    int selectedDay;






    public CoursePageBuilder(Context context, LayoutInflater layoutInflater, String userKey) {
        this.context = context;
        this.layoutInflater = layoutInflater;
        this.userKey = userKey;
    }

    /**
     * These initializers run before the constructor body despite their position, so every listener
     * exists once construction ends. Each listener writes back into this builder.
     */
    final DatePickerDialog.OnDateSetListener dateSetListener = new CourseDateSetListener(this);

    private OnRefreshListener courseRefreshListener = new CourseRefreshListener(this);

    private OnLoadMoreListener courseLoadMoreListener = new CourseLoadMoreListener(this);

    /**********************************课程列表*******************************************/
    public View createCourseView() {
        // Inflated with no parent view; the caller attaches the returned view.
        courseView = layoutInflater.inflate(R.layout.course_list, null);
        startDateIcon = (ImageView) courseView.findViewById(R.id.img_start_date);
        startDateIcon.setOnClickListener(this);
        startDateView = (TextView) courseView.findViewById(R.id.tv_start_date);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to match selectedMonth.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int w = calendar.get(Calendar.DAY_OF_WEEK);
        // Refresh and load-more ask for the selected day, which starts as today.
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        // The label ends in "星期" and the switch appends the weekday character, DAY_OF_WEEK 1 being
        // Sunday.
        String date = year + "/" + month + "/" + day + " 星期";
        switch (w) {
            case 1:
                date += "日";
                break;
            case 2:
                date += "一";
                break;
            case 3:
                date += "二";
                break;
            case 4:
                date += "三";
                break;
            case 5:
                date += "四";
                break;
            case 6:
                date += "五";
                break;
            case 7:
                date += "六";
                break;
        }
        startDateView.setText(date);

        courseListView = (PullRefreshAndLoadMoreListView) courseView.findViewById(R.id.lv_course_list);
        TextView courseListEmptyView = (TextView) courseView.findViewById(R.id.tv_no_data);
        // The no-data text shows in place of the list whenever it has no rows.
        courseListView.setEmptyView(courseListEmptyView);
        /*设置下拉刷新监听器*/
        courseListView.setOnRefreshListener(courseRefreshListener);
        /*设置加载更多监听器*/
        courseListView.setOnLoadMoreListener(courseLoadMoreListener);

        // The first request uses today as both start and end date and asks for page
        // courseListPage (1) of 20 rows, as refresh, load-more and date-pick requests do.
        date = DateUtils.getCurrentDate("-");
        courseTask = new CurriculumTask2(context, date, date, courseListPage, 20, false);
        courseTask.execute();
        return courseView;
    }

    /**
     * Dispatches a task result by flag: 43 updates the course list, 51 my courses, 45 the credit
     * totals, 44 the credit years and 46 the credit list. Any other flag is ignored.
     */
    public void handleResult(ArrayList list, int resultFlag) {
        switch (resultFlag) {
            case 43:
                // Page 1 takes the received list as courseList, puts a new adapter on it,
                // re-enables load-more and ends the refresh spinner.
                if (courseListPage == 1) {
                    courseListView.setCanLoadMore(true);
                    courseList = list;
                    courseAdapter = new CourseAdapter(context, courseList);
                    courseListView.setAdapter(courseAdapter);
                    courseListView.onRefreshComplete();
                } else {
                    // Only an empty page turns load-more off. Pages of 20, 20 and then 5 rows keep
                    // it on, and the next request, returning 0 rows, switches it off.
                    if (list.size() != 0) {
                        for (Object obj : list) {
                            courseList.add(obj);
                        }
                        courseAdapter.notifyDataSetChanged();
                        courseListView.setCanLoadMore(true);
                    } else {
                        courseListView.setCanLoadMore(false);
                    }
                    courseListView.onLoadMoreComplete();

                }
                break;
            case 51:
                if (myCoursePage == 1) {
                    myCourseListView.setCanLoadMore(true);
                    myCourseList = list;
                    myCourseAdapter = new CourseInfoAdapter(context, myCourseList);
                    myCourseListView.setAdapter(myCourseAdapter);
                    myCourseListView.onRefreshComplete();
                } else {
                    if (list.size() != 0) {
                        for (Object obj : list) {
                            myCourseList.add(obj);
                        }
                        myCourseAdapter.notifyDataSetChanged();
                        myCourseListView.setCanLoadMore(true);
                    } else {
                        myCourseListView.setCanLoadMore(false);
                    }
                    myCourseListView.onLoadMoreComplete();

                }
                // The name field is refreshed from Education.pageTitle after every my-course
                // result.
                userNameView.setText(Education.pageTitle);
                break;
            case 45:
                // Only the first element is read, so the list must hold at least one CreditRecord.
                // The same totals fill the credit page and the my-course page, so both views must
                // already exist.
                CreditRecord betweenYearCredit = (CreditRecord) list.get(0);
                requiredCreditView.setText(betweenYearCredit.getRequiredCredit());
                myRequiredCreditView.setText(betweenYearCredit.getRequiredCredit());
                earnedCreditView.setText(betweenYearCredit.getEarnedCredit());
                myEarnedCreditView.setText(betweenYearCredit.getEarnedCredit());
                break;
            case 44:
                // The years become the spinner entries. Selecting the last one leads
                // CreditYearSelectedListener to request that year's credit list at page 1.
                String[] creditYears = (String[]) list.toArray(new String[list.size()]);
                ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, creditYears);
                yearSpinner.setAdapter(stateAdapter);
                yearSpinner.setOnItemSelectedListener(new CreditYearSelectedListener(this, creditYears));
                yearSpinner.setSelection(creditYears.length - 1);
                break;
            case 46:
                // Same replace-or-append handling as flag 43, applied to the credit list.
                if (creditPage == 1) {
                    creditListView.setCanLoadMore(true);
                    creditList = list;
                    creditAdapter = new CourseDetailAdapter(context, creditList);
                    creditListView.setAdapter(creditAdapter);
                    creditListView.onRefreshComplete();
                } else {
                    if (list.size() != 0) {
                        for (Object obj : list) {
                            creditList.add(obj);
                        }
                        creditAdapter.notifyDataSetChanged();
                        creditListView.setCanLoadMore(true);
                    } else {
                        creditListView.setCanLoadMore(false);
                    }
                    creditListView.onLoadMoreComplete();

                }
                break;
            default:
                break;
        }

    }

    /*********************************我的课程******************************************/
    public View createMyCourseView() {
        // 我的课程
        myCourseView = layoutInflater.inflate(R.layout.my_course, null);
        userIcon = (ImageView) myCourseView.findViewById(R.id.img_user_icon);
        // The icon comes from a static bitmap held by ESSActivity.
        userIcon.setImageBitmap(ESSActivity.userIcon);
        myCourseDetailLayout = (LinearLayout) myCourseView.findViewById(R.id.layout_my_course_detail);
        // Clicks on the detail area go to onClick, which opens the next page.
        myCourseDetailLayout.setOnClickListener(this);
        userNameView = (TextView) myCourseView.findViewById(R.id.tv_user_name);
        myRequiredCreditView = (TextView) myCourseView.findViewById(R.id.tv_required_credit);
        myEarnedCreditView = (TextView) myCourseView.findViewById(R.id.tv_earned_credit);
        myCourseListView = (PullRefreshAndLoadMoreListView) myCourseView.findViewById(R.id.lv_my_course_list);
        TextView myCourseListEmptyView = (TextView) myCourseView.findViewById(R.id.tv_no_data);
        myCourseListView.setEmptyView(myCourseListEmptyView);

        /*设置下拉刷新监听器*/
        myCourseListView.setOnRefreshListener(myCourseRefreshListener);
        /*设置加载更多监听器*/
        myCourseListView.setOnLoadMoreListener(myCourseLoadMoreListener);

        // The initial load, refresh and load-more use CurriculumTask with today as both dates.
        selectedDateRange = DateUtils.getCurrentDate("-");
        myCourseTask = new CurriculumTask(context, userKey, selectedDateRange, selectedDateRange,
                myCoursePage);
        myCourseTask.execute();

        return myCourseView;
    }

    private OnRefreshListener myCourseRefreshListener = new MyCourseRefreshListener(this);

    private OnLoadMoreListener myCourseLoadMoreListener = new MyCourseLoadMoreListener(this);

    public View createCreditView() {
        // 课程学分
        userId = userKey;
        creditView = layoutInflater.inflate(R.layout.my_course_list, null);
        yearSpinner = (Spinner) creditView.findViewById(R.id.spin_credit_year);
        requiredCreditView = (TextView) creditView.findViewById(R.id.tv_required_credit);
        earnedCreditView = (TextView) creditView.findViewById(R.id.tv_earned_credit);
        creditListView = (PullRefreshAndLoadMoreListView) creditView.findViewById(R.id.lv_credit_list);
        TextView creditListEmptyView = (TextView) creditView.findViewById(R.id.tv_no_data);
        creditListView.setEmptyView(creditListEmptyView);
        /*设置下拉刷新监听器*/
        creditListView.setOnRefreshListener(creditRefreshListener);
        /*设置加载更多监听器*/
        creditListView.setOnLoadMoreListener(creditLoadMoreListener);

        // 获取年份
        creditTask = new CreditsYearTask(context, userId);
        // This task only asks for the years. The credit list itself is requested once flag 44
        // fills the spinner and a year gets selected.
        creditTask.execute();

        return creditView;
    }

    private OnRefreshListener creditRefreshListener = new CreditRefreshListener(this);

    private OnLoadMoreListener creditLoadMoreListener = new CreditLoadMoreListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_start_date:
                // Year and day come from AppPrefs, but the month comes from the live calendar in
                // zero-based form, as DatePickerDialog expects.
                int year = AppPrefs.getCurYear(context);
                int month = Calendar.getInstance().get(Calendar.MONTH);
                int day = AppPrefs.getCurDay(context);
                datePickerDialog = new DatePickerDialog(context, dateSetListener, year, month, day);
                datePickerDialog.show();
                break;
            case R.id.layout_my_course_detail:
                ((Education) context).showThirdPage();
                break;
            // Clicks from any other view are ignored.
            default:
                break;

        }

    }


}
