/*
 * Binds CourseInfo entries into the same list_item_course layout and view ids that CourseAdapter
 * uses, with one row per list element. A new row is inflated only when no recycled view is passed
 * in. Its five TextViews are cached in a CourseInfoViewHolder kept as the view's tag, so a
 * recycled row skips findViewById and only has its text replaced.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.CourseInfo;

import java.util.ArrayList;

public final class CourseInfoAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private CourseInfoViewHolder holder;
	
	/**
	 * Elements must be CourseInfo instances; anything else fails the cast in getView.
	 */
	private ArrayList items;
	
	public CourseInfoAdapter(Context context, ArrayList items) {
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
		// All rows return id 0, so the id cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (CourseInfoViewHolder) convertView.getTag();
		} else {
			holder = new CourseInfoViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_course, parent, false);
			holder.courseName = (TextView) convertView.findViewById(R.id.tv_course_name);
			holder.className = (TextView) convertView.findViewById(R.id.tv_cname);
			holder.courseTime = (TextView) convertView.findViewById(R.id.tv_course_time);
			holder.factory = (TextView) convertView.findViewById(R.id.tv_cfactory);
			holder.classroom = (TextView) convertView.findViewById(R.id.tv_cclassroom);
			// The tag must be set here, because the recycled branch casts getTag() straight back
			// to CourseInfoViewHolder.
			convertView.setTag(holder);
		}
		CourseInfo info = (CourseInfo) this.items.get(position);
		// 课程名称
		holder.courseName.setText(info.getCourseName());
		holder.className.setText(info.getClassName());
		// 课程时间
		holder.courseTime.setText(info.getCourseTime());
		// 所在厂区
		holder.factory.setText(info.getFactory());
		// 教室位置
		holder.classroom.setText(info.getClassroom());
		return convertView;
	}

}
