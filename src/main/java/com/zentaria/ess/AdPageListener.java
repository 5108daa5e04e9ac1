package com.zentaria.ess;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public final class AdPageListener implements OnPageChangeListener {
  private final ESSActivity activity;
  
  public AdPageListener(ESSActivity activity) {
    this.activity = activity;
  }
  
  /**
   * pageCount is the highlighted dot. The handler resets it to 0 whenever the pages are rebuilt.
   */
  public final void onPageSelected(int paramInt) {
    (activity.pageIndicators.get(paramInt)).setImageResource(R.drawable.curr_page);
    (activity.pageIndicators.get(activity.pageCount)).setImageResource(R.drawable.other_page);
    activity.pageCount = paramInt;
  }
  
  public final void onPageScrolled(int arg1, float arg2, int offsetPixels) {}
  
  public final void onPageScrollStateChanged(int paramInt) {}
}
