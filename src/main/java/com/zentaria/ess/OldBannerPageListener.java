package com.zentaria.ess;

import android.support.v4.view.bo;

public final class OldBannerPageListener implements bo {
  private final ESSActivityOld activity;
  
  public OldBannerPageListener(ESSActivityOld activity) {
    this.activity = activity;
  }
  
  /**
   * The dot at paramInt is highlighted and the dot at adPageIndex is dimmed. adPageIndex must be a
   * valid dot index.
   */
  public final void a(int paramInt) {
    (activity.adPageDots.get(paramInt)).setImageResource(R.drawable.curr_page);
    (activity.adPageDots.get(activity.adPageIndex)).setImageResource(R.drawable.other_page);
    activity.adPageIndex = paramInt;
  }
  
  public final void a(int arg1, float arg2) {}
  
  public final void b(int paramInt) {}
}
