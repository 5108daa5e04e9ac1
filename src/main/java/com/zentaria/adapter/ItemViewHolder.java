/*
 * Holds the row widgets for OvertimeAdapter rows plus a back-reference to that adapter; the view
 * fields stay null until whoever builds the holder assigns them.
 */
package com.zentaria.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder
{
	final OvertimeAdapter owner;

	ItemViewHolder(OvertimeAdapter owner) 
	{
		this.owner = owner;
	}
	
	TextView titleText;  
	TextView dateText;  
	TextView contentText;  
	TextView countText;  
	TextView payHoursText;  
	TextView typeText;  
	LinearLayout layoutView;  
	ImageView iconView;
	TextView idText;
	TextView publisherText;  
}
