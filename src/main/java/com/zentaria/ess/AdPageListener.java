package com.zentaria.ess;

import android.support.v4.view.bo;

public final class AdPageListener implements bo {
  private final ESSActivity activity;
  
  public AdPageListener(ESSActivity activity) {
    this.activity = activity;
  }
  
  /**
   * pageCount is the highlighted dot. The handler resets it to 0 whenever the pages are rebuilt.
   */
  public final void a(int paramInt) {
    (activity.pageIndicators.get(paramInt)).setImageResource(R.drawable.curr_page);
    (activity.pageIndicators.get(activity.pageCount)).setImageResource(R.drawable.other_page);
    activity.pageCount = paramInt;
  }
  
  public final void a(int arg1, float arg2) {}
  
  public final void b(int paramInt) {}
}
