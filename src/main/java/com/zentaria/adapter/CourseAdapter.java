/*
 * Fills a ListView with one list_item_course row per CourseItem2 in the supplied list, showing
 * course name, class name, time, factory and classroom. getView inflates a row only when the list
 * passes no recycled view. It caches the five TextViews in a CourseViewHolder stored as the row's
 * tag, and on reuse it reads that tag back before rebinding the text. The constructor keeps the
 * caller's list reference, so getCount and getView always read its current contents.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.CourseItem2;

import java.util.ArrayList;

public final class CourseAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Raw list: every element must be a CourseItem2, or the cast in getView throws
	 * ClassCastException.
	 */
	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it refers to the row being bound only during that call.
	 */
	private CourseViewHolder holder;
	
	public CourseAdapter(Context context ,ArrayList items)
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView != null)
		{
			holder = (CourseViewHolder) convertView.getTag();
		}
		else
		{
			holder = new CourseViewHolder(this);
			
			convertView = inflater.inflate(R.layout.list_item_course, parent, false);
			
			holder.courseName = (TextView) convertView.findViewById(R.id.tv_course_name);
			holder.className = (TextView) convertView.findViewById(R.id.tv_cname);
			holder.courseTime = (TextView) convertView.findViewById(R.id.tv_course_time);
			holder.factory = (TextView) convertView.findViewById(R.id.tv_cfactory);
			holder.classroom = (TextView) convertView.findViewById(R.id.tv_cclassroom);
			
			convertView.setTag(holder);
		}
		
		CourseItem2 item = (CourseItem2) items.get(position);
		
		holder.courseName.setText(item.getCourseName());
		holder.className.setText(item.getClassName());
		holder.courseTime.setText(item.getCourseTime());
		holder.factory.setText(item.getFactory());
		holder.classroom.setText(item.getClassroom());
		
		return convertView;
	}

}
