/*
 * Caches a row's text and image views for reuse across getView calls, with a RepairListAdapter
 * recorded as owner.
 */
package com.zentaria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AdviceViewHolder 
{
	final RepairListAdapter owner;
	
	AdviceViewHolder(RepairListAdapter owner)
	{
		this.owner = owner;
	}

	TextView contentView;
	TextView titleView;
	TextView dateView;
	TextView labelView;
	TextView valueView;
	ImageView iconView;
}
