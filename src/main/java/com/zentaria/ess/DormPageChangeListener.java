package com.zentaria.ess;

/**
 * SZDormRepairMain's twin of MainPageChangeListener: a swipe restyles the tab headers.
 */
final class DormPageChangeListener implements android.support.v4.view.bo
{
	final SZDormRepairMain main;

	DormPageChangeListener(SZDormRepairMain paramSZDormRepairMain)
	{
		main = paramSZDormRepairMain;
	}

	@Override
	public final void a(int paramInt)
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
	public final void a(int paramInt, float paramFloat)
	{
	}

	@Override
	public final void b(int paramInt)
	{
	}
}
