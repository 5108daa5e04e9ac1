/*
 * Binds QnItem2 entries into myqn_view_list rows showing header text, time, a header image, an
 * icon, URL text and qsid text. Both images are drawable resource ids held on each item. A row is
 * inflated when no recycled view is passed. In either case the QnViewHolder is attached as the tag
 * after binding, so the next reuse of that view finds its cached views.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.QnItem2;

import java.util.ArrayList;
import java.util.List;

public final class QnAdapter extends BaseAdapter implements DialogInterface.OnClickListener {

	/**
	 * The initial empty list is replaced by the constructor argument, so the caller's list is the
	 * one read.
	 */
	List items = new ArrayList();
	QnViewHolder holder;
	LayoutInflater inflater;
	Context context;

	public QnAdapter(Context tpcontext, List tpitems) {
		context = tpcontext;
		items = tpitems;
		inflater = LayoutInflater.from(tpcontext);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertview, ViewGroup parent) {
		if (convertview != null) {
			holder = (QnViewHolder) convertview.getTag();
		} else {
			holder = new QnViewHolder(this);
			convertview = inflater.inflate(R.layout.myqn_view_list, parent, false);
			holder.headerText = (TextView) convertview.findViewById(R.id.header_text);
			holder.timeText = (TextView) convertview.findViewById(R.id.time_text);
			holder.headerImage = (ImageView) convertview.findViewById(R.id.header_img);
			holder.qnIcon = (ImageView) convertview.findViewById(R.id.qn_icon);
			holder.urlText = (TextView) convertview.findViewById(R.id.txt_url);
			holder.qsidText = (TextView) convertview.findViewById(R.id.txt_qsid);
		}

		QnItem2 item = (QnItem2) items.get(position);

		holder.headerText.setText(item.getHeaderText());
		holder.timeText.setText(item.getTime());
		// getHeaderImage and getIcon values are used directly as drawable resource ids.
		holder.headerImage.setImageResource(item.getHeaderImage());
		holder.qnIcon.setImageResource(item.getIcon());
		holder.urlText.setText(item.getUrl());
		holder.qsidText.setText(item.getQsid());

		// Runs for new and recycled views alike; for a recycled view it stores the same holder
		// that getTag returned.
		convertview.setTag(holder);

		return convertview;
	}
}
