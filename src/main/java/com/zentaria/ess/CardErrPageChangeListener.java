/*
 * Forwards a ViewPager page selection on CardErr to selectFirstPage or selectSecondPage. Any other
 * position, and both scroll callbacks, do nothing.
 */
package com.zentaria.ess;

public final class CardErrPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final CardErr errActivity;

	public CardErrPageChangeListener(CardErr cardErr) {
		this.errActivity = cardErr;
	}

	public final void onPageSelected(int position) {
		switch (position) {
		case 0:
			this.errActivity.selectFirstPage();
			break;
		case 1:
			this.errActivity.selectSecondPage();
			break;
		}
	}

	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public final void onPageScrollStateChanged(int state) {
	}
}
