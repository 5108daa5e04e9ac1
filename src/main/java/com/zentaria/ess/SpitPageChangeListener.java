package com.zentaria.ess;

/**
 * Keeps the spit screen's tab header in step with the pager: page 0 is the spit wall and page 1 the
 * user's own posts.
 */
final class SpitPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
  final Spit spit;

  SpitPageChangeListener(Spit paramSpit)
  {
    spit = paramSpit;
  }

  @Override
  public final void onPageSelected(int paramInt)
  {
    // Any other index is ignored.
    switch (paramInt)
    {
    case 0:
      spit.selectSpitTab();
      break;
    case 1:
      spit.selectAddSpitTab();
      break;
    default:
      break;
    }
  }

  @Override
  public final void onPageScrolled(int paramInt, float paramFloat, int offsetPixels)
  {
  }

  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
  }
}
