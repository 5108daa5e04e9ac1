package com.zentaria.ess;

import android.support.v4.view.bo;

public final class OldPromoPageListener implements bo {
  private final ESSActivityOld activity;
  
  public OldPromoPageListener(ESSActivityOld activity) {
    this.activity = activity;
  }
  
  /**
   * The dot at paramInt is highlighted and the dot at functionPageIndex is dimmed.
   * functionPageIndex must stay a valid dot index.
   */
  public final void a(int paramInt) {
    (activity.functionPageDots.get(paramInt)).setImageResource(R.drawable.curr_page);
    (activity.functionPageDots.get(activity.functionPageIndex)).setImageResource(R.drawable.other_page);
    activity.functionPageIndex = paramInt;
  }
  
  public final void a(int arg1, float arg2) {}
  
  public final void b(int paramInt) {}
}
