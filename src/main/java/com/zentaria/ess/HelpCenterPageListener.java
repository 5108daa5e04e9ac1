package com.zentaria.ess;

import android.support.v4.view.bo;

public final class HelpCenterPageListener implements bo {
  private final HelpCenter center;
  
  public HelpCenterPageListener(HelpCenter center) {
    this.center = center;
  }
  public void a(int paramInt) {

    // The tab follows the page. Page 0 is common questions and page 1 is FoxAi. Any other position
    // is ignored.
    switch (paramInt) {
      case 0:
    	  center.selectCommonQuestion();
        break;
      case 1:
    	  center.selectFoxAi();
        break;
    }

  }

  public void a(int paramInt, float paramFloat) {}
  
  public void b(int paramInt) {}
}
