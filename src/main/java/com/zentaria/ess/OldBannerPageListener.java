package com.zentaria.ess;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public final class OldBannerPageListener implements OnPageChangeListener {
  private final ESSActivityOld activity;
  
  public OldBannerPageListener(ESSActivityOld activity) {
    this.activity = activity;
  }
  
  /**
   * The dot at paramInt is highlighted and the dot at adPageIndex is dimmed. adPageIndex must be a
   * valid dot index.
   */
  public final void onPageSelected(int paramInt) {
    (activity.adPageDots.get(paramInt)).setImageResource(R.drawable.curr_page);
    (activity.adPageDots.get(activity.adPageIndex)).setImageResource(R.drawable.other_page);
    activity.adPageIndex = paramInt;
  }
  
  public final void onPageScrolled(int arg1, float arg2, int offsetPixels) {}
  
  public final void onPageScrollStateChanged(int paramInt) {}
}
