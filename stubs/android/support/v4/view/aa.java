package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the support library's PagerAdapter under its ProGuard names, bridged onto the
 * served PagerAdapter so that ViewPager drives it: a() count, a(View,int) instantiate,
 * a(View,Object) is-view, b(View,int) destroy, b() item position, c() notify changed.
 */
public abstract class aa extends PagerAdapter {

	public abstract int a();

	public abstract Object a(View container, int position);

	public abstract boolean a(View view, Object object);

	public abstract void b(View container, int position);

	public int b() {
		return POSITION_UNCHANGED;
	}

	public void c() {
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return a();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		return a(container, position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return a(view, object);
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		b(container, position);
	}

	@Override
	public final int getItemPosition(Object object) {
		return b();
	}
}
