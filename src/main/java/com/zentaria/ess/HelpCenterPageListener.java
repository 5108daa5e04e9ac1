package com.zentaria.ess;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public final class HelpCenterPageListener implements OnPageChangeListener {
  private final HelpCenter center;
  
  public HelpCenterPageListener(HelpCenter center) {
    this.center = center;
  }
  public void onPageSelected(int paramInt) {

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

  public void onPageScrolled(int paramInt, float paramFloat, int offsetPixels) {}
  
  public void onPageScrollStateChanged(int paramInt) {}
}
