/*
 * Shows leave requests as list_item_leave_hour rows: a weekday and date taken from the start time,
 * the leave hours, a time range with the reason, and the leave type, plus a collapsible content
 * section. Whether that section is open comes from the static Leave.selectedHours list of row
 * positions. isExpanded scans that list on each getView call, and this adapter never changes it.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.ess.Leave;
import com.zentaria.ess.R;
import com.zentaria.model.LeaveItem;
import com.zentaria.utilities.DateUtils;

import java.util.ArrayList;

public final class LeaveAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private ArrayList items;

	private LeaveViewHolder holder;
	
	public LeaveAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns true when position appears in Leave.selectedHours; an empty list leaves every row
	 * collapsed. Each element is unboxed, so the comparison is by value.
	 */
	private static boolean isExpanded(int position) {
		for (int i = 0; i < Leave.selectedHours.size(); i++) {
			if ((Integer) Leave.selectedHours.get(i) == position) {
				return true;
			}
		}
		return false;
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
			holder = (LeaveViewHolder) convertView.getTag();
		} else {
			holder = new LeaveViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_leave_hour, parent, false);

			holder.dowText = (TextView) convertView.findViewById(R.id.tv_leave_dow);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_leave_date);
			holder.hoursText = (TextView) convertView.findViewById(R.id.tv_leave_hours);

			holder.reasonText = (TextView) convertView.findViewById(R.id.tv_leave_reason);
			holder.typeText = (TextView) convertView.findViewById(R.id.tv_leave_type);

			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.layout_leave_content);
			holder.detailImage = (ImageView) convertView.findViewById(R.id.img_show_detail);

			convertView.setTag(holder);
		}
		LeaveItem item = (LeaveItem) this.items.get(position);

		// The start time must begin as YYYY-MM-DD. Characters 0-3, 5-6 and 8-9 are read as year,
		// month and day, so a string shorter than 10 throws StringIndexOutOfBoundsException and
		// non-digits throw NumberFormatException. The parsed numbers feed getWeekdayChinese, while
		// the substrings are kept as text so the shown date keeps leading zeros, e.g. month "03".
		int year = Integer.parseInt(item.getStartTime().substring(0, 4));
		int month = Integer.parseInt(item.getStartTime().substring(5, 7));
		int day = Integer.parseInt(item.getStartTime().substring(8, 10));
		String y = item.getStartTime().substring(0, 4);
		String m = item.getStartTime().substring(5, 7);
		String d = item.getStartTime().substring(8, 10);
		String dow = DateUtils.getWeekdayChinese(year, month, day);
		holder.dowText.setText(dow);
		holder.dateText.setText(y + "/" + m + "/" + d);

		// Hours get an H suffix, so a value of 8 shows as 8H.
		holder.hoursText.setText(item.getLeaveHours() + "H");
		// Every hyphen in both times becomes a slash, and the reason goes on its own line below
		// the range.
		holder.reasonText.setText(item.getStartTime().replace("-", "/") + " ~ " + item.getEndTime().replace("-", "/") + "\n" + item.getReason());
		holder.typeText.setText(item.getType());

		if (isExpanded(position)) {
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.detailImage.setImageResource(R.drawable.detail_opened);
		} else {
			holder.contentLayout.setVisibility(View.GONE);
			holder.detailImage.setImageResource(R.drawable.detail_open);
		}

		return convertView;
	}
}
