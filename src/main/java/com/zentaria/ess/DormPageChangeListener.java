/*
 * Keeps SZDormRepairMain's tab header in step with the pager. Page 0 calls showMydormTab and page
 * 1 calls showPairpageTab. Any other index, and both scroll callbacks, do nothing.
 */
package com.zentaria.ess;

/**
 * SZDormRepairMain's twin of MainPageChangeListener: a swipe restyles the tab headers.
 */
final class DormPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	final SZDormRepairMain main;

	DormPageChangeListener(SZDormRepairMain paramSZDormRepairMain)
	{
		main = paramSZDormRepairMain;
	}

	@Override
	public final void onPageSelected(int paramInt)
	{
		if (paramInt == 0)
		{
			main.showMydormTab();
			return;
		}
		if (paramInt == 1)
		{
			main.showPairpageTab();
			return;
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
