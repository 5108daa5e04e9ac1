/*
 * Lists HotLine elements, one row each, showing name, phone number and service time, with a fixed
 * label placed before the time. getView inflates the row only when there is no recycled view and
 * caches its views in a HotlineViewHolder as the tag. It then refills the text from the element at
 * that position.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.HotLine;

import java.util.ArrayList;

public final class HotlineAdapter extends BaseAdapter {

	Context context;
	ArrayList items;
	LayoutInflater inflater;
	HotlineViewHolder holder;
	
	/**
	 * Leaves items and inflater null; calling getCount or getView on an instance built this way
	 * throws NullPointerException.
	 */
	public HotlineAdapter() {
		
	}
	
	public HotlineAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
        this.inflater = LayoutInflater.from(this.context);

	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);	
		}

	public final long getItemId(int position) {
		
		// Every row reports id 0.
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView != null){
			holder =(HotlineViewHolder) convertView.getTag();
		}
		else{
			holder = new HotlineViewHolder(this);
			
			
			convertView = inflater.inflate(R.layout.dormrepair_servicehotlinelist, null);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_hotlinename);
			holder.numberView = (TextView) convertView.findViewById(R.id.tv_hotlinenum);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_servicetime);
			holder.phoneIcon = (ImageView) convertView.findViewById(R.id.phoneimg);
			
			
			convertView.setTag(holder);

			
		}
		HotLine eItem = (HotLine) items.get(position);
		holder.nameView.setText( eItem.getName());
		// The label is prepended to whatever getServiceTime returns, so a null time appears as the
		// text "null" after the label.
		holder.timeView.setText("服务时间段："+eItem.getServiceTime());
		holder.numberView.setText(eItem.getPhoneNumber());
		holder.phoneIcon.getResources().getDrawable(R.drawable.qn_icon05); 
		return convertView;
	}

}
