/*
 * Caches the five text views and the status badge of one repair row, so CheckListAdapter can
 * refill recycled rows without new lookups.
 */
package com.zentaria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CheckListViewHolder
{
	final CheckListAdapter owner;
	
	CheckListViewHolder(CheckListAdapter owner)
	{
		this.owner = owner;
	}
	
	TextView themeView; // 报修主题
	TextView numberView; // 报修单号
	TextView dateView; // 报修日期
	TextView stateView; // 报修状态
	TextView finishView; // 是否完成  
	ImageView finishBgView; // 是否完成图标
}
