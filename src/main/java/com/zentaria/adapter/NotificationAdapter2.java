/*
 * Binds a list of Notice objects to list rows, showing each notice's title and publisher. getView
 * inflates the row layout only when no recycled view is passed in, caches its text views in a
 * NotificationViewHolder2 stored as the view's tag, and on reuse reads that holder back instead of
 * searching the layout again. The adapter reads the caller's list itself, not a copy.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.Notice;

import java.util.ArrayList;

public final class NotificationAdapter2 extends BaseAdapter implements View.OnClickListener{
	private ArrayList notifications;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it only ever points at the holder of the row being
	 * bound right now.
	 */
	private NotificationViewHolder2 holder;
	private Context context;
	
	public NotificationAdapter2(Context context,ArrayList notifications){
		this.context = context;
		this.notifications = notifications;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return notifications.size();
	}

	@Override
	public Object getItem(int position) {
		return notifications.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		if(convertView!=null){
			 // A recycled row always carries the holder set below, because only this adapter's own
			 // inflated rows reach here.
			 holder=(NotificationViewHolder2) convertView.getTag();
		} else {
			 holder = new NotificationViewHolder2(this);			
			 convertView = inflater.inflate(R.layout.list_item_notification, parent, false);		
			 holder.titleText = (TextView)convertView.findViewById(R.id.tv_noti_title);
			 holder.dateText = (TextView)convertView.findViewById(R.id.tv_noti_date);
			 holder.publisherText = (TextView)convertView.findViewById(R.id.tv_noti_publisher);
			 // Storing the holder as the tag is what lets the reuse branch above skip the
			 // findViewById lookups.
			 convertView.setTag(holder);
		}		
        // Every element must be a Notice, otherwise this cast throws ClassCastException.
        Notice notice = (Notice)notifications.get(position);
        holder.titleText.setText(notice.getTitle());  
        holder.publisherText.setText(notice.getPublisher());
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
	}
}
