package com.zentaria.ess;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public final class BannerPageListener implements OnPageChangeListener {
  private final ESSActivity activity;
  
  public BannerPageListener(ESSActivity activity) {
    this.activity = activity;
  }
  
  /**
   * The dot at paramInt is highlighted and the dot at adIndex is dimmed. adIndex must be a valid
   * index into adIndicators.
   */
  public final void onPageSelected(int paramInt) {
    (activity.adIndicators.get(paramInt)).setImageResource(R.drawable.curr_page);
    (activity.adIndicators.get(activity.adIndex)).setImageResource(R.drawable.other_page);
    activity.adIndex = paramInt;
  }
  
  public final void onPageScrolled(int arg1, float arg2, int offsetPixels) {}
  
  public final void onPageScrollStateChanged(int paramInt) {}
}
