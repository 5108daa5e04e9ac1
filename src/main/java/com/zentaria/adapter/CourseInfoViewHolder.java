/*
 * Caches the five TextViews of one course row so that a recycled row can be rebound without
 * findViewById.
 */
package com.zentaria.adapter;

import android.widget.TextView;

final class CourseInfoViewHolder {
	
	CourseInfoAdapter adapter;
	TextView courseName;
	TextView className;
	TextView courseTime;
	TextView classroom;
	TextView factory;

	CourseInfoViewHolder(CourseInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
