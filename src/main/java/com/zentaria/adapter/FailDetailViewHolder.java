/*
 * Caches the title, time, icon and divider views of one row so FailDetailAdapter can rebind
 * recycled rows without lookups.
 */
package com.zentaria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FailDetailViewHolder
{
	final FailDetailAdapter owner;
	
	FailDetailViewHolder(FailDetailAdapter owner)
	{
		this.owner = owner;
	}
	
	TextView titleView; // 标题
	TextView timeView; // 时间
	ImageView iconView; // 图标
	ImageView dividerView; // 分隔线
}
