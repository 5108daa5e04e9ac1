package com.zentaria.ess;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public final class OldPromoPageListener implements OnPageChangeListener {
  private final ESSActivityOld activity;
  
  public OldPromoPageListener(ESSActivityOld activity) {
    this.activity = activity;
  }
  
  /**
   * The dot at paramInt is highlighted and the dot at functionPageIndex is dimmed.
   * functionPageIndex must stay a valid dot index.
   */
  public final void onPageSelected(int paramInt) {
    (activity.functionPageDots.get(paramInt)).setImageResource(R.drawable.curr_page);
    (activity.functionPageDots.get(activity.functionPageIndex)).setImageResource(R.drawable.other_page);
    activity.functionPageIndex = paramInt;
  }
  
  public final void onPageScrolled(int arg1, float arg2, int offsetPixels) {}
  
  public final void onPageScrollStateChanged(int paramInt) {}
}
