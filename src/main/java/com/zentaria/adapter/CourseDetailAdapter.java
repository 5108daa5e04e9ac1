/*
 * Lists CourseItem elements, showing each one's class name, hours, date, class type and teacher in
 * its own row. getView inflates the row layout only when it gets no recycled view and stores the
 * five TextViews in a CourseDetailViewHolder as the view's tag. It then refills them from the
 * element at the given position on every call.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.CourseItem;

import java.util.ArrayList;

public final class CourseDetailAdapter 
extends BaseAdapter
{
	private CourseDetailViewHolder holder;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list, read in place; every element must be a CourseItem, because getView casts
	 * it.
	 */
	private ArrayList items;
	
	public CourseDetailAdapter(Context context, ArrayList items) 
	{
		this.context = context;
		this.items = items; 
		this.inflater = LayoutInflater.from(this.context);	
	}
	
    @Override
    public final int getCount()
    {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // Every row reports id 0, so ids do not identify rows here.
        return 0;
    }

	@Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {    	
        if (convertView != null)
        {
        	holder = (CourseDetailViewHolder) convertView.getTag();
        }
        else 
        {
            holder = new CourseDetailViewHolder(this);

            // Passing parent without attaching it lets the parent generate the row's layout
            // params, while the list itself adds the view.
            convertView = this.inflater.inflate(R.layout.list_item_course_detail, parent, false);
            
            holder.classView = (TextView) convertView.findViewById(R.id.tv_cclass); 
            holder.hourView = (TextView) convertView.findViewById(R.id.tv_ihavehour);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_cdate);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_cclass_type);
            holder.teacherView = (TextView) convertView.findViewById(R.id.tv_iifteacher);

            convertView.setTag(holder);
        }
               
        CourseItem detailItem = (CourseItem) this.items.get(position);
        
        holder.classView.setText(detailItem.getClassName());
        holder.hourView.setText(detailItem.getHours());
        holder.dateView.setText(detailItem.getDate());
        holder.typeView.setText(detailItem.getClassType());
        holder.teacherView.setText(detailItem.getTeacher());
		
		return convertView;
    }
}
