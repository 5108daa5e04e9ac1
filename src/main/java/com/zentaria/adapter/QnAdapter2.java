/*
 * Binds QnItem records to rows that show a header, a start–end time span, three images, a "new"
 * label, a URL and an id. getView inflates a row only when no recycled view is given, looks up all
 * eight widgets into a QnViewHolder2, fills them from the item at that position, and stores the
 * holder as the view's tag for the next reuse.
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
import com.zentaria.model.QnItem;

import java.util.ArrayList;
import java.util.List;

public final class QnAdapter2 extends BaseAdapter implements DialogInterface.OnClickListener {
	/**
	 * Starts as an empty list so an adapter built with the no-argument constructor reports zero
	 * rows instead of failing.
	 */
	private List qnList = new ArrayList();
	private LayoutInflater inflater;
	private QnViewHolder2 holder;
	private Context context;

	/**
	 * Leaves context and inflater unset, so rows can only be created by an adapter built with the
	 * two-argument constructor.
	 */
	public QnAdapter2() {
	}

	public QnAdapter2(Context context, List qnList) {
		this.context = context;
		this.qnList = qnList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return qnList.size();
	}

	@Override
	public Object getItem(int position) {
		return qnList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids run from 0 to getCount() - 1.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView != null) {
			// On reuse the holder comes from the tag written at the end of a previous bind.
			holder = (QnViewHolder2) convertView.getTag();
		} else {
			holder = new QnViewHolder2(this);
			convertView = inflater.inflate(R.layout.qn_view_list, parent,
					false);
			holder.headerText = (TextView) convertView
					.findViewById(R.id.header_text);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.time_text);
			holder.headerImg = (ImageView) convertView
					.findViewById(R.id.header_img);
			holder.isNewText = (TextView) convertView
					.findViewById(R.id.isnew_text);
			holder.newImg = (ImageView) convertView
					.findViewById(R.id.new_img);
			holder.qnIcon = (ImageView) convertView.findViewById(R.id.qn_icon);
			holder.urlText = (TextView) convertView.findViewById(R.id.url_text);
			holder.qnIdText = (TextView) convertView
					.findViewById(R.id.qnid_text);
		}
		QnItem qnItem = (QnItem) qnList.get(position);
		//设置各个控件的显示内容
		holder.headerText.setText(qnItem.getHeader());
		// Joins the two times with an em dash, for example start "09:00" and end "17:00" give
		// "09:00—17:00".
		holder.timeText.setText(qnItem.getStartTime() + "—" + qnItem.getEndTime());
		// These three getters must return drawable resource ids, since setImageResource loads a
		// resource by id.
		holder.headerImg.setImageResource(qnItem.getHeaderImage());
		holder.newImg.setImageResource(qnItem.getNewImage());
		holder.qnIcon.setImageResource(qnItem.getIcon());
		holder.isNewText.setText(qnItem.getNewText());
		holder.urlText.setText(qnItem.getUrl());
		holder.qnIdText.setText(qnItem.getQnId());
		// Storing the holder here, after binding, is what lets the reuse branch at the top read it
		// back.
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
