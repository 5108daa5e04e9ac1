package com.zentaria.ess;

import android.support.v4.view.bo;

public final class BannerPageListener implements bo {
  private final ESSActivity activity;
  
  public BannerPageListener(ESSActivity activity) {
    this.activity = activity;
  }
  
  /**
   * The dot at paramInt is highlighted and the dot at adIndex is dimmed. adIndex must be a valid
   * index into adIndicators.
   */
  public final void a(int paramInt) {
    (activity.adIndicators.get(paramInt)).setImageResource(R.drawable.curr_page);
    (activity.adIndicators.get(activity.adIndex)).setImageResource(R.drawable.other_page);
    activity.adIndex = paramInt;
  }
  
  public final void a(int arg1, float arg2) {}
  
  public final void b(int paramInt) {}
}
