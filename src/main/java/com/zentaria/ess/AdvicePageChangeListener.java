package com.zentaria.ess;

import android.widget.Toast;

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
      // Swiping to the add tab follows the same account rule as tapping it: without an account
      // the toast shows and the pager goes back to the advice page.
      if (advice.account != null && !advice.account.equals("")) {
        advice.showAddAdviceTab();
      } else {
        Toast.makeText(advice, advice.getString(R.string.not_login_func), Toast.LENGTH_LONG).show();
        advice.resetPage();
      }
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
