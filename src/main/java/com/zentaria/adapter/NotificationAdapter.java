/*
 * Lists notices as list_item_notification rows with title, publisher and date, plus a marker icon
 * for unread items. A row is inflated, and its views cached in a NotificationViewHolder tag, only
 * when no recycled view is passed. Every call then rebinds the text and the icon from the
 * NoticeItem at that position.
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
import com.zentaria.model.NoticeItem;

import java.util.ArrayList;

public final class NotificationAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private ArrayList items;

	private NotificationViewHolder holder;

	public NotificationAdapter(Context context, ArrayList items) {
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
		// Unlike the other adapters in this package, the id is the row position itself.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (NotificationViewHolder) convertView.getTag();
		} else {
			holder = new NotificationViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_notification, parent, false);

			holder.titleText = (TextView) convertView.findViewById(R.id.tv_noti_title);
			holder.publisherText = (TextView) convertView.findViewById(R.id.tv_noti_publisher);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_noti_date);
			holder.newIcon = (ImageView) convertView.findViewById(R.id.img_noti_new);

			convertView.setTag(holder);
		}
		NoticeItem item = (NoticeItem) this.items.get(position);

		holder.titleText.setText(item.getTitle());
		holder.publisherText.setText(item.getPublisher());
		holder.dateText.setText(item.getDate());

		// 已读图示与未读圖示显示
		if (item.getReadFlag().equals("1")) {
			// Only a read flag exactly equal to "1" hides the marker; any other value shows it,
			// and a null flag throws NullPointerException at equals. INVISIBLE keeps the icon's
			// space, so the row layout does not shift.
			holder.newIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.newIcon.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
