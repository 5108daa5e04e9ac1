/*
 * Bundles the text, icon and layout views of one spit row with the SpitAdapter2 passed in, so a
 * row's views can be held as one object.
 */
package com.zentaria.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SpitViewHolder2 {
	private SpitAdapter2 host;
	
	TextView contentText;
	TextView nameText;
	TextView dateText;
	TextView supportNumText;
	ImageView supportIcon;
	ImageView unsupportIcon;
	LinearLayout commentLayout;
	LinearLayout supportLayout;
	RelativeLayout itemLayout;

	SpitViewHolder2(SpitAdapter2 _host) {
		host = _host;
	}
}
