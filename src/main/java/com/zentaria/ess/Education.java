/*
 * Shows course content in a three-page ViewPager under two tab headers, course list and my course.
 * CoursePageBuilder creates the pages for the user resolved in onCreate and receives every list
 * result. Tab taps and swipes both call the same highlight methods, so the headers and the page
 * stay in step. The third page is reached by swiping or through showThirdPage, and it has no
 * header of its own.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.BannerPagerAdapter;
import com.zentaria.utilities.CoursePageBuilder;

import java.util.ArrayList;

public class Education extends BaseActivity implements View.OnClickListener, ResultListener {

	public static String pageTitle;
	TextView titleText;
	
	ImageView backButton;
    
    String userId;
    private ArrayList tabViews;
    ViewPager educationPager;
    CoursePageBuilder courseTabs;
    
    FrameLayout courseListTab;
    TextView courseTabText;
    ImageView courseBarIcon;
    
    FrameLayout myCourseTab;
    TextView myCourseTabText;
    ImageView myCourseBarIcon;
    
    /**
     * Marks the course list tab active with white text and a visible bar icon, and greys the other
     * tab. selectMyCourseTab is the mirror image.
     */
    final void selectCourseListTab() {
    	courseTabText.setTextColor(getResources().getColor(R.color.white));
    	courseBarIcon.setVisibility(View.VISIBLE);
    	myCourseTabText.setTextColor(getResources().getColor(R.color.new_page_clicked));
    	myCourseBarIcon.setVisibility(View.INVISIBLE);
    }
    
    final void selectMyCourseTab() {
    	courseTabText.setTextColor(getResources().getColor(R.color.new_page_clicked));
    	courseBarIcon.setVisibility(View.INVISIBLE);
    	myCourseTabText.setTextColor(getResources().getColor(R.color.white));
    	myCourseBarIcon.setVisibility(View.VISIBLE);
    }
    
    public final void showThirdPage() {
    	// Index 2 is the page from createCreditView. The page listener has no case for it, so the
    	// tab highlight stays as it was.
    	educationPager.setCurrentItem(2);
    }
    
    @Override
    public final void onListResult(ArrayList resultList, int requestCode) {
    	// Forwards every result unchanged, and CoursePageBuilder decides from requestCode what to
    	// update.
    	courseTabs.handleResult(resultList, requestCode);
    }
    
    @Override
    public final void onBooleanResult(boolean success, int requestCode) {}
	
	private class EducationPageListener extends SimpleOnPageChangeListener {
		public void onPageScrollStateChanged(int state) {}

		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				selectCourseListTab();
				break;
			case 1:
				selectMyCourseTab();
				break;
			}
		}
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.layout_course_list:
			selectCourseListTab();
			educationPager.setCurrentItem(0);
			break;
		case R.id.layout_my_course:
			selectMyCourseTab();
			educationPager.setCurrentItem(1);
			break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.education);
		
		// Uses the saved id when auto login is on, and AppPrefs.loginEmpNo otherwise.
		if (AppPrefs.isAutoLogin(Education.this))
			userId = AppPrefs.getUserIdLogin(Education.this);
		else
			userId = AppPrefs.loginEmpNo;
		
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getIntent().getStringExtra("title"));
		
		courseBarIcon = (ImageView) findViewById(R.id.img_bar_course);
		myCourseBarIcon = (ImageView) findViewById(R.id.img_bar_my_course);
		
		courseTabText = (TextView) findViewById(R.id.tv_course);
		myCourseTabText = (TextView) findViewById(R.id.tv_my_course);
		
		courseListTab = (FrameLayout) findViewById(R.id.layout_course_list);
		courseListTab.setOnClickListener(Education.this);
		
		myCourseTab = (FrameLayout) findViewById(R.id.layout_my_course);
		myCourseTab.setOnClickListener(Education.this);
		
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(Education.this);
		
		educationPager = (ViewPager) findViewById(R.id.education_pager);
		
		courseTabs = new CoursePageBuilder(Education.this, getLayoutInflater(), userId);
		ArrayList pages = new ArrayList();
		View courseListPage = courseTabs.createCourseView();
		View myCoursePage = courseTabs.createMyCourseView();
		View thirdPage = courseTabs.createCreditView();
		// The add order fixes indices 0, 1 and 2, which onClick, the page listener and
		// showThirdPage rely on.
		pages.add(courseListPage);
		pages.add(myCoursePage);
		pages.add(thirdPage);
		tabViews = pages;
		
		educationPager.setAdapter(new BannerPagerAdapter(tabViews));
		educationPager.setOnPageChangeListener(new EducationPageListener());
		educationPager.setCurrentItem(0);
	}
	
	protected void onResume() {
		super.onResume();
	}
	
	protected void onPause() {
		super.onPause();
	}
}
