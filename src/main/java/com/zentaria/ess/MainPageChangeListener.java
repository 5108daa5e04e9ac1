/*
 * Keeps the DormRepairMain tabs in step with its ViewPager. Page 0 selects the my-dorm tab and
 * page 1 the dorm tab; other pages and scroll events do nothing.
 */
package com.zentaria.ess;

final class MainPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	final DormRepairMain main;

	MainPageChangeListener(DormRepairMain paramDormRepairMain)
	{
		main = paramDormRepairMain;
	}

	@Override
	public final void onPageSelected(int paramInt)
	{
		if (paramInt == 0)
		{
			main.selectMydormTab();
			return;
		}
		if (paramInt == 1)
		{
			main.selectDormTab();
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
