package android.support.v4.view;

/**
 * Stand-in for the support library's OnPageChangeListener under its ProGuard names, bridged onto
 * the served ViewPager.OnPageChangeListener: a(int) selected, a(int,float) scrolled, b(int)
 * scroll state.
 */
public interface bo extends ViewPager.OnPageChangeListener {

	void a(int position);

	void a(int position, float offset);

	void b(int state);

	@Override
	default void onPageSelected(int position) {
		a(position);
	}

	@Override
	default void onPageScrolled(int position, float offset, int offsetPixels) {
		a(position, offset);
	}

	@Override
	default void onPageScrollStateChanged(int state) {
		b(state);
	}
}
