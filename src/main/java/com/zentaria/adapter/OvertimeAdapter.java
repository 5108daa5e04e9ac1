/*
 * Shows overtime records as list_item_overtime rows with a weekday computed from the record date,
 * the date, total hours, type, two time fields and paid hours, plus a detail section that opens or
 * closes per row. Open rows are those whose positions appear in the static
 * OverTime.selectedPositions list. getView only reads that list, so the expanded state changes
 * only when the list is edited and the rows are drawn again.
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

import com.zentaria.ess.OverTime;
import com.zentaria.ess.R;
import com.zentaria.model.OverTimeItem;
import com.zentaria.utilities.DateUtils;

import java.util.ArrayList;

/**
 * Overtime界面的listview适配器类
 * 
 *
 */
public final class OvertimeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private ArrayList items;

	/**
	 * Reassigned in each getView call; it refers to the current row only during that call.
	 */
	private ItemViewHolder holder;

	public OvertimeAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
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
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (ItemViewHolder) convertView.getTag();
		} else {
			holder = new ItemViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_overtime, parent, false);

			holder.titleText = (TextView) convertView.findViewById(R.id.tv_overtime_dow);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_overtime_date);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_overtime_total_hours);

			holder.typeText = (TextView) convertView.findViewById(R.id.tv_overtime_type);
			holder.publisherText = (TextView) convertView.findViewById(R.id.tv_overtime_time1);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_overtime_time2);
			holder.payHoursText = (TextView) convertView.findViewById(R.id.tv_overtime_payhours);
			holder.idText = (TextView) convertView.findViewById(R.id.tv_overtime_notpay_hours);

			holder.layoutView = (LinearLayout) convertView.findViewById(R.id.layout_overtime_detail);
			holder.iconView = (ImageView) convertView.findViewById(R.id.img_member_center);

			convertView.setTag(holder);
		}
		OverTimeItem item = (OverTimeItem) items.get(position);
		// The date must be exactly YYYY-MM-DD. substring(8) takes everything after position 8 as
		// the day, so any trailing time text makes parseInt throw NumberFormatException. The
		// unmodified date string is what the row shows.
		String dow = DateUtils.getWeekdayChinese(Integer.parseInt(item.getDate().substring(0, 4)),
				Integer.parseInt(item.getDate().substring(5, 7)), Integer.parseInt(item.getDate().substring(8)));

		holder.titleText.setText(dow);
		holder.dateText.setText(item.getDate());
		holder.contentText.setText(item.getTotalHours());

		holder.typeText.setText(item.getType());
		holder.publisherText.setText(item.getTime1());
		holder.countText.setText(item.getTime2());
		holder.payHoursText.setText(item.getPayHours());

		// 已展开的列表预设为展开，否则预设为关闭(选定的位置有包括当前位置)
		boolean isExisted = false;
		// Expansion is matched by row position using unboxed comparison. For example, if
		// selectedPositions holds 2, the third row shows its detail layout and the opened icon.
		for (int i = 0; i < OverTime.selectedPositions.size(); i++) {
			if ((Integer) OverTime.selectedPositions.get(i) == position) {
				isExisted = true;
				break;
			}
		}
		// Both states are written explicitly, because a recycled row may still show the previous
		// position's state.
		if (isExisted) {
			holder.layoutView.setVisibility(View.VISIBLE);
			holder.iconView.setImageResource(R.drawable.detail_opened);
		} else {
			holder.layoutView.setVisibility(View.GONE);
			holder.iconView.setImageResource(R.drawable.detail_open);
		}

		return convertView;
	}

}
