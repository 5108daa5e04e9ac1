package com.zentaria.ess;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public final class EducationPageListener implements OnPageChangeListener {
  private final Education education;

  public EducationPageListener(Education education) {
    this.education = education;
  }

  @Override
  public void onPageSelected(int position) {
    // The tab follows the page. Page 0 is the course list and page 1 is my courses. Any other
    // position is ignored.
    switch (position) {
      case 0:
        education.selectCourseListTab();
        break;
      case 1:
        education.selectMyCourseTab();
        break;
    }
  }
  
  public void onPageScrolled(int arg0, float arg1, int offsetPixels) {}
  
  public void onPageScrollStateChanged(int arg0) {}
}
