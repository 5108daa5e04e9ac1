/*
 * Caches the title, time, name, icon and divider views of one row so MendDetailAdapter can refill
 * recycled rows without lookups.
 */
package com.zentaria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MendDetailViewHolder
{
	final MendDetailAdapter owner;
	
	MendDetailViewHolder(MendDetailAdapter owner)
	{
		this.owner = owner;
	}
	
	TextView titleView; // 标题
	TextView timeView; // 时间
	TextView nameView; // 接单人
	ImageView iconView; // 图标
	ImageView dividerView; // 分隔线
	
}
