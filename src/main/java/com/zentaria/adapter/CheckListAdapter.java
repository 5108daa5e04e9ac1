/*
 * Shows repair entries as rows, each with theme, number, date, state and check-state text plus a
 * status badge. The mode field decides how elements are read: mode 1 casts each one to RepairItem
 * and mode 0 to RepairRecord. Both branches fill the same six views in the same way. Rows are
 * inflated once, their views are cached in a CheckListViewHolder kept as the view's tag, and they
 * are refilled on every getView call.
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

public final class CheckListAdapter extends BaseAdapter
{	
	Context context;
	ArrayList items;
	LayoutInflater inflater;
	
	/**
	 * Scratch fields overwritten on each getView call with the current element; only one of them
	 * is set, depending on mode.
	 */
	RepairItem repairItem;
	RepairRecord checkItem;
	
	private CheckListViewHolder holder;
	/**
	 * 0 reads elements as RepairRecord and 1 as RepairItem; the list's contents must match, or the
	 * cast in getView throws ClassCastException.
	 */
	private int mode = 0;

	public CheckListAdapter(Context context, ArrayList items)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;	
	}	
	
	/**
	 * This constructor selects mode 1 whatever byte is passed, so the list must hold RepairItem
	 * objects.
	 */
	public CheckListAdapter(Context context, ArrayList items, byte mode)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;	
		this.mode = 1;
	}	
	
	@Override
	public final int getCount()
	{
		return this.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view already carries its holder as its tag, so inflation and view lookup are
		// not repeated.
		if (convertView != null)
		{
			holder = (CheckListViewHolder) convertView.getTag();		
		}
		else
		{
			convertView = inflater.inflate(R.layout.dormrepair_checklist_listitem, null);
			holder = new CheckListViewHolder(this);
			
			holder.themeView = (TextView) convertView.findViewById(R.id.dormrepair_check_repairTheme);
			holder.numberView = (TextView) convertView.findViewById(R.id.dormrepair_check_repairnumber);
			holder.dateView = (TextView) convertView.findViewById(R.id.dormrepair_check_repairDate);
			holder.stateView = (TextView) convertView.findViewById(R.id.dormrepair_check_repairState);
			holder.finishView = (TextView) convertView.findViewById(R.id.dormrepair_check_finishbtn);  
			holder.finishBgView = (ImageView) convertView.findViewById(R.id.dormrepair_check_finishbg); 	

			convertView.setTag(holder);
		}
		
		if (this.mode == 1)
		{
			repairItem = (RepairItem) items.get(position);
			holder.themeView.setText(repairItem.getRepairTheme());
			holder.numberView.setText(repairItem.getRepairNumber());
			holder.dateView.setText(repairItem.getRepairDate());
			holder.stateView.setText(repairItem.getRepairState());
			holder.finishView.setText(repairItem.getCheckState());   
			
			// The status code picks the badge drawable by exact string match. A code outside "1"
			// to "6" sets no image, so a recycled row keeps the badge it showed before. A null
			// code throws NullPointerException at the first equals.
			String value = repairItem.getStatusCode();
			
			if (value.equals("1")) 
			{
				holder.finishBgView.setImageResource(R.drawable.dormrepair_undonebg); // 未完成
			} 
			else if (value.equals("6")) 
			{
				holder.finishBgView.setImageResource(R.drawable.dormrepair_refusebg); // 拒绝
			} 
			else if (value.equals("4")) 
			{
				holder.finishBgView.setImageResource(R.drawable.dormrepair_havecheckbg); // 已审核
			} 
			else if (value.equals("3")) 
			{
				holder.finishBgView.setImageResource(R.drawable.dormrepair_uncheckbg); // 未审核
			} 
			else if (value.equals("5")) 
			{
				holder.finishBgView.setImageResource(R.drawable.dormrepair_autocheckbg); // 自动审核
			} 
			else if (value.equals("2")) 
			{
				holder.finishBgView.setImageResource(R.drawable.dormrepair_closebg); // 关闭
			}
		}
		else
		{
			checkItem = (RepairRecord) items.get(position);
			holder.themeView.setText(checkItem.getRepairTheme());
			holder.numberView.setText(checkItem.getRepairNumber());
			holder.dateView.setText(checkItem.getRepairDate());
			holder.stateView.setText(checkItem.getRepairState());
			holder.finishView.setText(checkItem.getCheckState());   
			
			// This is the same code-to-drawable mapping as mode 1, tested in a different order;
			// the order does not change the result because each code matches only one branch.
			String value = checkItem.getStatusCode();
			
			if (value.equals("4")) 
			{
				holder.finishBgView.setImageResource(R.drawable.dormrepair_havecheckbg); // 已审核
			} 
			else if (value.equals("3")) 
			{
				holder.finishBgView.setImageResource(R.drawable.dormrepair_uncheckbg); // 未审核
			} 
			else if (value.equals("1")) 
			{
				holder.finishBgView.setImageResource(R.drawable.dormrepair_undonebg); // 未完成
			} 
			else if (value.equals("5")) 
			{
				holder.finishBgView.setImageResource(R.drawable.dormrepair_autocheckbg); // 自动审核
			} 
			else if (value.equals("2")) 
			{
				holder.finishBgView.setImageResource(R.drawable.dormrepair_closebg); // 关闭
			}
			else if (value.equals("6")) 
			{
				holder.finishBgView.setImageResource(R.drawable.dormrepair_refusebg); // 拒绝
			}
		}		
		
		return convertView;
	}
}
