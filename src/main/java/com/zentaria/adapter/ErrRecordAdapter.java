/*
 * Shows attendance error records as list_item_err_record rows: weekday, date, class, error type
 * and on/off work times, plus a detail section that is open or closed per row. The weekday cell
 * gets one background color for 六 and 日 (Saturday and Sunday) and another otherwise. Open rows are
 * read from the static CardListController.selectedPositions list. The adapter only reads that
 * list, so changing which rows are open means editing the list and then redrawing.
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

import com.zentaria.ess.R;
import com.zentaria.model.ErrRecordItem;
import com.zentaria.utilities.CardListController;

import java.util.ArrayList;

public final class ErrRecordAdapter extends BaseAdapter implements android.view.View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	private ErrRecordViewHolder holder;

	/**
	 * Elements are cast to ErrRecordItem in getView.
	 */
	private ArrayList items;

	public ErrRecordAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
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
			holder = (ErrRecordViewHolder) convertView.getTag();
		} else {
			holder = new ErrRecordViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_err_record, parent, false);
			holder.downText = (TextView) convertView.findViewById(R.id.tv_err_dow);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_err_date);
			holder.classText = (TextView) convertView.findViewById(R.id.tv_err_class);
			holder.typeText = (TextView) convertView.findViewById(R.id.tv_err_type);
			holder.onWorkTime = (TextView) convertView.findViewById(R.id.tv_onwork_time);
			holder.offWorkTime = (TextView) convertView.findViewById(R.id.tv_offwork_time);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.layout_err_detail);
			holder.detailImage = (ImageView) convertView.findViewById(R.id.img_detail);

			convertView.setTag(holder);
		}
		ErrRecordItem item = (ErrRecordItem) items.get(position);
		// getDayOfWeek must not be null, or equals throws NullPointerException. Weekend rows get
		// color_9f_50; all other rows get list_view_odd_even.
		if (item.getDayOfWeek().equals("六") || item.getDayOfWeek().equals("日")) {
			holder.downText.setBackgroundColor(context.getResources().getColor(R.color.color_9f_50));
		} else {
			holder.downText.setBackgroundColor(context.getResources().getColor(R.color.list_view_odd_even));
		}
		holder.downText.setText(item.getDayOfWeek());
		holder.dateText.setText(item.getDate());
		holder.classText.setText(item.getClassName());
		holder.typeText.setText(item.getErrType());
		// 上班时间
		holder.onWorkTime.setText(item.getOnWorkTime());
		// 下班时间
		holder.offWorkTime.setText(item.getOffWorkTime());

		// 已展开的列表预设为展开，否则预设为关闭(选定的位置有包括当前位置)
		boolean isExisted = false;
		// Expansion is keyed by row position, not by item, so if the list is reordered an open
		// section stays with the position. Each element is cast and unboxed, so == compares
		// values. For example, with selectedPositions holding 0 and 3, rows 0 and 3 open and row 1
		// stays closed.
		for (int i = 0; i < CardListController.selectedPositions.size(); i++) {
			if ((Integer) CardListController.selectedPositions.get(i) == position) {
				isExisted = true;
				break;
			}
		}
		// Both branches set visibility and icon, because a recycled row may still carry the other
		// state from its previous position.
		if (isExisted) {
			holder.detailLayout.setVisibility(View.VISIBLE);
			holder.detailImage.setImageResource(R.drawable.detail_opened);
		} else {
			holder.detailLayout.setVisibility(View.GONE);
			holder.detailImage.setImageResource(R.drawable.detail_open);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
	}
}
