/*
 * Lists repair entries, each row showing theme, repair number, date, state, a check-state label
 * and a background icon. Rows are recycled through an AdviceViewHolder stored as the row's tag. A
 * flag fixed at construction decides whether list elements are read as RepairItem or RepairRecord;
 * both use the same layout and fill the same five text fields, differing only in how the icon is
 * chosen.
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
import com.zentaria.model.RepairItem;
import com.zentaria.model.RepairRecord;

import java.util.ArrayList;

public final class RepairListAdapter extends BaseAdapter {
	Context context;
	private ArrayList items;
	LayoutInflater inflater;
	private AdviceViewHolder holder;
	/**
	 * 0 means elements are RepairRecord; 1 means they are RepairItem.
	 */
	private int layoutType = 0;
	
	/**
	 * The byte's value is never read; choosing this constructor always sets layoutType to 1.
	 */
	public RepairListAdapter(Context context,
			ArrayList items,byte layout) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		layoutType = 1;
	}
	
	/**
	 * Leaves layoutType at 0, so elements must be RepairRecord.
	 */
	public RepairListAdapter(Context context,
			ArrayList items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		if (convertView != null)
			this.holder = ((AdviceViewHolder) convertView.getTag());
		else {
			convertView = this.inflater.inflate(
					R.layout.dormrepair_checklist_listitem, null);
			this.holder = new AdviceViewHolder(this);
			// Field names do not match the ids: dateView shows the repair number and contentView
			// the repair date.
			this.holder.titleView = ((TextView) convertView.findViewById(R.id.dormrepair_check_repairTheme));
			this.holder.dateView = ((TextView) convertView.findViewById(R.id.dormrepair_check_repairnumber));
			this.holder.contentView = ((TextView) convertView.findViewById(R.id.dormrepair_check_repairDate));
			this.holder.labelView = ((TextView) convertView.findViewById(R.id.dormrepair_check_repairState));
			this.holder.valueView = ((TextView) convertView.findViewById(R.id.dormrepair_check_finishbtn));
			this.holder.iconView = ((ImageView) convertView.findViewById(R.id.dormrepair_check_finishbg));
			convertView.setTag(holder);
		}
		if(layoutType==1){
		RepairItem item = (RepairItem) items.get(position);
		holder.titleView.setText(item.getRepairTheme());
		holder.dateView.setText(item.getRepairNumber());
		holder.contentView.setText(item.getRepairDate());
		holder.labelView.setText(item.getRepairState());
		holder.valueView.setText(item.getCheckState());
		//我要验收
		if(item.getCheckState().equals("我要验收")){
			holder.iconView.setImageResource(R.drawable.dormrepair_uncheckbg);
		}else{
			holder.iconView.setImageResource(R.drawable.dormrepair_havecheckbg);
		}
		}else{
			RepairRecord record = (RepairRecord) items.get(position);
			holder.titleView.setText(record.getRepairTheme());
			holder.dateView.setText(record.getRepairNumber());
			holder.contentView.setText(record.getRepairDate());
			holder.labelView.setText(record.getRepairState());
			holder.valueView.setText(record.getCheckState());
			//我要验收
			if(record.getStatusCode().equals("3")){
				holder.iconView.setImageResource(R.drawable.dormrepair_uncheckbg);
			}else{
				holder.iconView.setImageResource(R.drawable.dormrepair_havecheckbg);
			}
		}

		return convertView;
	}
}
