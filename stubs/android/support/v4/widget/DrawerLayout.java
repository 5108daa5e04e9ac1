package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout (served only inside an AAR). The first child is
 * the content and the second the drawer, which starts hidden; openDrawer and closeDrawer show and
 * hide it over the content.
 */
public class DrawerLayout extends FrameLayout {

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 1) {
			getChildAt(1).setVisibility(GONE);
		}
	}

	public void openDrawer(View drawer) {
		drawer.setVisibility(VISIBLE);
		drawer.bringToFront();
	}

	public void closeDrawer(View drawer) {
		drawer.setVisibility(GONE);
	}
}
