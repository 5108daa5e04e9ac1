/*
 * Page-change listener for the big photo ViewPager whose callbacks all do nothing; the
 * DormRepairBigPhoto passed in is not kept.
 */
package com.zentaria.ess;

final class PhotoPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	PhotoPageChangeListener(DormRepairBigPhoto paramDormRepairBigPhoto)
	{
	}

	@Override
	public final void onPageSelected(int paramInt)
	{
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
