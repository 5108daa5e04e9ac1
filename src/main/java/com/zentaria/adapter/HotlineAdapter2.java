/*
 * Lists hotline entries as list_item_hotline_detail rows, showing a name and a phone number for
 * each HotlineItem in the list. A row is inflated only when no recycled view is offered. Its two
 * TextViews are cached in a HotlineViewHolder2 tag and rebound on every call.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.HotlineItem;

import java.util.ArrayList;

public final class HotlineAdapter2 extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Must hold only HotlineItem objects; its size is the row count.
	 */
	private ArrayList items;

	private HotlineViewHolder2 holder;

	public HotlineAdapter2(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (HotlineViewHolder2) convertView.getTag();
		} else {
			holder = new HotlineViewHolder2(this);
			convertView = inflater.inflate(R.layout.list_item_hotline_detail, parent, false);

			holder.hotlineName = (TextView) convertView.findViewById(R.id.tv_hotline_name);
			holder.hotlineNumber = (TextView) convertView.findViewById(R.id.tv_hotline_number);

			convertView.setTag(holder);
		}
		// Both texts are set on every call, including for recycled rows, so no stale values
		// remain.
		HotlineItem item = (HotlineItem) this.items.get(position);

		holder.hotlineName.setText(item.getName());
		holder.hotlineNumber.setText(item.getPhoneNumber());

		return convertView;
	}
}
