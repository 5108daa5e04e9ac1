/*
 * Lists DetailRecord elements as rows that show the name as title and the code as time, with an
 * icon and a divider. getView inflates a row only when no recycled view is given and caches its
 * views in a FailDetailViewHolder as the view's tag. It then refills them for each position. Row 0
 * is styled apart from the others, so every call sets both the icon and the divider explicitly.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.DetailRecord;

import java.util.ArrayList;

public final class FailDetailAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	
	/**
	 * Scratch field holding the element bound in the latest getView call.
	 */
	DetailRecord item;
	
	private FailDetailViewHolder holder;

	public FailDetailAdapter(Context context, ArrayList items)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;	
	}
	
	@Override
	public final int getCount()
	{
		return this.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// The row id is the position.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView != null)
		{
			holder = (FailDetailViewHolder) convertView.getTag();		
		}
		else
		{
			holder = new FailDetailViewHolder(this);
			convertView = inflater.inflate(R.layout.dormrepair_checkdetail_faillistitem, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.dormrepair_detail_listitemTitle);
			holder.timeView = (TextView) convertView.findViewById(R.id.dormrepair_detail_listitemTime);
			holder.iconView = (ImageView) convertView.findViewById(R.id.dormrepair_detail_listItemIcon);
			holder.dividerView = (ImageView) convertView.findViewById(R.id.dormrepair_detail_listItemdivider);
			// Keep the layout's own icon so other rows can restore it.
			holder.iconView.setTag(holder.iconView.getDrawable());
			convertView.setTag(holder);
		}
		
		item = (DetailRecord) items.get(position);
		
		holder.titleView.setText(item.getName());
		
		// The record's code fills the time view.
		holder.timeView.setText(item.getCode());
		
		// Only row 0 gets the newest icon and a hidden divider. Other rows restore the layout's icon
		// and a visible divider, so a view recycled from row 0 keeps neither.
		if(position == 0)
		{
			// setImageResource replaces the drawable but not the icon view's tag, so the layout's
			// icon saved at inflation is still there for later rows.
			holder.iconView.setImageResource(R.drawable.dormrepair_newunqualifyicon);
			holder.dividerView.setVisibility(View.INVISIBLE);
		}
		else
		{
			holder.iconView.setImageDrawable((Drawable) holder.iconView.getTag());
			holder.dividerView.setVisibility(View.VISIBLE);
		}
	
		return convertView;
	}
}
