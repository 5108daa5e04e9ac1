/*
 * Binds a list of Reward2 records to rows showing each reward's type, count, date and remark.
 * getView inflates a row only when no recycled view is given, keeps its text views in a
 * RewardViewHolder stored as the view's tag, and refills them from the record at that position.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.Reward2;

import java.util.ArrayList;

public final class RewardAdapter extends BaseAdapter implements View.OnClickListener
{
	private ArrayList rewards;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	private RewardViewHolder holder;
	private Context context;

	public RewardAdapter(Context context,ArrayList rewards)
	{
		this.context = context;
		this.rewards = rewards;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return rewards.size();
	}

	@Override
	public Object getItem(int position) {
		return rewards.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the id carries no information about the record.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView!=null)
		{
			 // Recycled rows always carry the RewardViewHolder stored in the branch below.
			 holder=(RewardViewHolder) convertView.getTag();
		}
		else
		{
			 holder = new RewardViewHolder(this);
			 convertView = inflater.inflate(R.layout.list_item_reward, parent, false);		
			 holder.idText = (TextView)convertView.findViewById(R.id.tv_reward_id);
			 holder.typeText = (TextView)convertView.findViewById(R.id.tv_reward_type);  
			 holder.countText = (TextView)convertView.findViewById(R.id.tv_reward_count);  
			 holder.dateText = (TextView)convertView.findViewById(R.id.tv_reward_date);  
			 holder.remarkText = (TextView)convertView.findViewById(R.id.tv_reward_remark);  

			 // The tag is what lets a recycled row skip the five findViewById lookups.
			 convertView.setTag(holder);
		}		
        // Every element must be a Reward2 or this cast throws ClassCastException.
        Reward2 reward = (Reward2)rewards.get(position);
        holder.typeText.setText(reward.getType());  
        // Whatever type getCount returns decides which setText overload runs, so it is passed on
        // unchanged here.
        holder.countText.setText(reward.getCount());
        holder.dateText.setText(reward.getDate());
        holder.remarkText.setText(reward.getRemark());
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
	}
}
