/*
 * Caches the five text views of one course row so CourseDetailAdapter can refill recycled rows
 * without repeating lookups.
 */
package com.zentaria.adapter;

import android.widget.TextView;

final class CourseDetailViewHolder 
{
	final CourseDetailAdapter owner; 
	
	CourseDetailViewHolder(CourseDetailAdapter owner)
	{
		this.owner = owner;
	}
	
	TextView classView; // 辅导课名称
	TextView hourView; // 已上课时
	TextView dateView; // 上课时间
	TextView typeView; // 上课形式 
	TextView teacherView; // 任课老师 
}
