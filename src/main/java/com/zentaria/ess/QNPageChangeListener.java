/*
 * Keeps the QN tab header in step with swipes: page 0 shows the center tab and page 1 shows the my
 * tab, while other pages change nothing.
 */
package com.zentaria.ess;

public final class QNPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
  public QNPageChangeListener(QN paramQN)
  {
this.qn=paramQN; }

  public final void onPageSelected(int paramInt)
  {
    switch (paramInt)
    {
    default:
      return;
    case 0:
      this.qn.showQnCenterTab();
      return;
    // Case 1 falls out of the switch and reaches the call below.
    case 1:
    }
    this.qn.showMyQnTab();
  }

  public final void onPageScrolled(int paramInt, float paramFloat, int offsetPixels)
  {
  }

  public final void onPageScrollStateChanged(int paramInt)
  {
  }
  
  final QN qn;
}
