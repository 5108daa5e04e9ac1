/*
 * Caches the three text views of one notification row so NotificationAdapter2 need not look them
 * up on each bind.
 */
package com.zentaria.adapter;

import android.widget.TextView;

final class NotificationViewHolder2 
{
	final NotificationAdapter2 adapter;
	
	NotificationViewHolder2(NotificationAdapter2 adapter)
	{
		this.adapter = adapter;
	}
	
	TextView titleText;  
	TextView dateText;
	TextView publisherText;
}
