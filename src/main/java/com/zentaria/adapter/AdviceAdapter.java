/*
 * Binds a list of AdviceItem objects to list rows, one row per element. getView inflates the row
 * layout only when no recycled view is passed in. It caches the three TextViews in a
 * TextViewHolder stored as the view's tag, and on every call refills them from the element at that
 * position. The holder field is overwritten by each getView call, so it refers to the current row
 * only during that call.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.AdviceItem;

import java.util.ArrayList;

public final class AdviceAdapter 
	extends BaseAdapter 
	implements View.OnClickListener 
{
	private TextViewHolder holder;
	/**
	 * The caller's list, stored by reference and read in place; every element must be an
	 * AdviceItem, because getView casts it.
	 */
	private ArrayList items;
	private Context context;
	private LayoutInflater inflater;

	public AdviceAdapter(Context context, ArrayList items) 
	{
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);	
	}	
	
    @Override
    public final int getCount() 
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position) 
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) 
    {
        // The row id is simply the position.
        return position;
    }

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) 
    {    	
        if (convertView != null) 
        {
        	holder = (TextViewHolder) convertView.getTag();
        }
        else 
        {
            holder = new TextViewHolder(this);

            convertView = this.inflater.inflate(R.layout.list_item_advice, parent, false);
            
            holder.titleText = (TextView)convertView.findViewById(R.id.tv_advice_title);
            holder.secondText = (TextView)convertView.findViewById(R.id.tv_advice_date);
            holder.thirdText = (TextView)convertView.findViewById(R.id.tv_advice_content);

            convertView.setTag(holder);
        }
               
        AdviceItem adviceItem = (AdviceItem)items.get(position);
        
        holder.titleText.setText(adviceItem.getTitle());
        holder.secondText.setText(adviceItem.getDate());
		holder.thirdText.setText(adviceItem.getContent());        
		
		return convertView;
    }

	@Override
	public final void onClick(View v) 
	{
		
	}
}
