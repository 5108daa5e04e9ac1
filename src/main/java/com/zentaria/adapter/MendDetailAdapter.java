/*
 * Lists DetailRecord elements as rows showing the name as title, the code as time and the remark
 * as a third line, plus an icon and a divider. getView inflates a row only when no recycled view
 * is given and caches its views in a MendDetailViewHolder as the view's tag. It then refills them
 * for each position. Icon and divider are set on every call because row 0 is styled differently
 * from the others.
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

public final class MendDetailAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	
	/**
	 * Scratch field overwritten with the element bound in each getView call.
	 */
	DetailRecord item;
	
	private MendDetailViewHolder holder;
	
	public MendDetailAdapter(Context context, ArrayList items)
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
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView != null)
		{
			holder = (MendDetailViewHolder) convertView.getTag();		
		}
		else
		{
			holder = new MendDetailViewHolder(this);
			convertView = inflater.inflate(R.layout.dormrepair_checkdetail_mendlistitem, null);

			holder.titleView = (TextView) convertView.findViewById(R.id.dormrepair_detail_mendItemTitle);
			holder.timeView = (TextView) convertView.findViewById(R.id.dormrepair_detail_mendItemTime);
			holder.nameView = (TextView) convertView.findViewById(R.id.dormrepair_detail_mendItemName);
			holder.iconView = (ImageView) convertView.findViewById(R.id.dormrepair_detail_mendItemIcon);
			// Saves the layout's own icon in the icon view's tag at inflation, before any row
			// changes it, so rows other than 0 can restore it later.
			holder.iconView.setTag(holder.iconView.getDrawable());
			holder.dividerView = (ImageView) convertView.findViewById(R.id.dormrepair_detail_mendItemDivider);
			convertView.setTag(holder);
		}

		item = (DetailRecord) items.get(position);
		holder.titleView.setText(item.getName());
		holder.timeView.setText(item.getCode());
		// A record built with the two-argument constructor has a null remark.
		holder.nameView.setText(item.getRemark());
		
		// Only row 0 gets the new-repair icon and a hidden divider. Other rows get back the
		// layout's icon and a visible divider, so a view recycled from row 0 keeps neither.
		if(position == 0)
		{
			holder.dividerView.setVisibility(View.INVISIBLE); 
			// setImageResource swaps the drawable but leaves the tag, so the saved icon survives
			// for later rows.
			holder.iconView.setImageResource(R.drawable.dormrepair_newrepairicon);
		}
		else
		{
			holder.dividerView.setVisibility(View.VISIBLE);
			holder.iconView.setImageDrawable((Drawable) holder.iconView.getTag());
		}
		return convertView;
	}
}
