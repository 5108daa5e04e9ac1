/*
 * Binds a list of NoticeListItem push records to rows showing type, content, id, parameter and
 * URL. getView inflates a row only when no recycled view is given, keeps its five text views in a
 * PushDataViewHolder stored as the view's tag, and refills them from the item at that position.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.NoticeListItem;

import java.util.ArrayList;

public final class PushDataAdapter extends BaseAdapter {
	
	private ArrayList pushList;
	private LayoutInflater inflater;
	private PushDataViewHolder holder;
	
	public PushDataAdapter(Context context, ArrayList pushList)
	{
		this.pushList = pushList;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return pushList.size();
	}

	@Override
	public Object getItem(int position) {
		return pushList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids are 0 to getCount() - 1 and change if the list
		// is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView != null)
		{
			// Recycled rows come from this adapter, so their tag is always the PushDataViewHolder
			// set below.
			holder = (PushDataViewHolder) convertView.getTag();
		}
		else
		{
			holder = new PushDataViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_push_data, parent, false);
			
			holder.typeText = (TextView)convertView.findViewById(R.id.tv_push_type);
			holder.contentText = (TextView)convertView.findViewById(R.id.tv_push_content);
			holder.idText = (TextView)convertView.findViewById(R.id.tv_push_id);
			holder.paraText = (TextView)convertView.findViewById(R.id.tv_push_para);
			holder.urlText = (TextView)convertView.findViewById(R.id.tv_push_url);
			
			// Without this tag the reuse branch would read null and fail on the next bind.
			convertView.setTag(holder);
		}
		// Every element must be a NoticeListItem or this cast throws.
		NoticeListItem noticeItem = (NoticeListItem)pushList.get(position);
		holder.typeText.setText(noticeItem.getType());
		holder.contentText.setText(noticeItem.getContent());
		holder.idText.setText(noticeItem.getId());
		holder.paraText.setText(noticeItem.getPara());
		holder.urlText.setText(noticeItem.getUrl());
		
		return convertView;
	}
	
}
