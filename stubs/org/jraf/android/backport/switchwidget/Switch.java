package org.jraf.android.backport.switchwidget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the backported Switch widget: the platform's Switch. */
public class Switch extends android.widget.Switch {

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
