/*
 * Feeds SpinnerItem elements to a spinner or list, one row per element, each row showing two text
 * views. getView inflates the row only when there is no recycled view and caches both views in a
 * SpinnerViewHolder as the tag. It then refills them from the element at that position on every
 * call. BaseAdapter's default getDropDownView calls getView, so dropdown rows use the same layout.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.SpinnerItem;

import java.util.ArrayList;

public final class SpinnerAdapter 
	extends BaseAdapter 
{
	private Context context;
	/**
	 * The caller's list, read in place; each element must be a SpinnerItem for the cast in
	 * getView.
	 */
	private ArrayList items;
	private LayoutInflater inflater;
	private SpinnerViewHolder holder;

	public SpinnerAdapter(Context context, ArrayList items)
	{
		this.context = context;
		
		this.inflater = LayoutInflater.from(this.context);
        
		this.items = items;
	}
	
	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return items.get(position);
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
			holder = (SpinnerViewHolder) convertView.getTag();
		}
		else
		{
			convertView = inflater.inflate(R.layout.dormrepair_spinneritem, null);
			holder = new SpinnerViewHolder(this); 
			holder.idView = (TextView) convertView.findViewById(R.id.dormrepair_spinner_typeId);
			holder.nameView = (TextView) convertView.findViewById(R.id.dormrepair_spinner_typeName);
			convertView.setTag(holder);
		}
		
		SpinnerItem spinnerItem = (SpinnerItem) items.get(position);
		
		// idView receives the item's name and nameView receives its code.
		holder.idView.setText(spinnerItem.getName());
		holder.nameView.setText(spinnerItem.getCode());

		return convertView;
	}
}
