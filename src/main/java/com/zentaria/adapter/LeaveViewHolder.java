/*
 * Caches a leave row's five TextViews plus the collapsible content layout and its toggle icon,
 * stored as the row's tag.
 */
package com.zentaria.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LeaveViewHolder {
	
	LeaveAdapter adapter;
	
	TextView dowText;
	TextView dateText;
	TextView hoursText;
	
	TextView typeText;
	TextView reasonText;
	
	LinearLayout contentLayout;
	ImageView detailImage;

	LeaveViewHolder(LeaveAdapter adapter) {
		this.adapter = adapter;
	}
}
