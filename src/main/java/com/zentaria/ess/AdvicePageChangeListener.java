package com.zentaria.ess;

public final class AdvicePageChangeListener
  implements android.support.v4.view.ViewPager.OnPageChangeListener
{
  final Advice advice;
  
  public AdvicePageChangeListener(Advice paramAdvice)
  {
    advice = paramAdvice;
  }
  
  @Override
  public final void onPageSelected(int paramInt)
  {
    // Page 0 shows the advice tab and page 1 the add-advice tab. Any other index is ignored.
    switch (paramInt)
    {
    case 0:
      advice.showAdviceTab();
      break;
    case 1:
      advice.showAddAdviceTab();
      break;
    default:
      break;
    }
  }
  
  /**
   * Unused callbacks are left empty.
   */
  @Override
  public final void onPageScrolled(int paramInt, float paramFloat, int offsetPixels)
  {
  }
  
  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
  }
}
