/*
 * Caches a notice row's three TextViews and its unread icon so that recycled rows are rebound
 * without lookups.
 */
package com.zentaria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NotificationViewHolder {

	NotificationAdapter adapter;
	
	TextView titleText;
	TextView publisherText;
	TextView dateText;
	
	ImageView newIcon;

	NotificationViewHolder(NotificationAdapter adapter) {
		this.adapter = adapter;
	}
}
