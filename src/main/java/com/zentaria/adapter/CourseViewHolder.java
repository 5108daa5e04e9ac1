/*
 * Per-row cache of the five course TextViews, kept as the row's tag for reuse.
 */
package com.zentaria.adapter;

import android.widget.TextView;

final class CourseViewHolder {
	
	CourseAdapter adapter;

	TextView courseName;

	TextView className;

	TextView courseTime;

	TextView factory;
	
	TextView classroom;

	CourseViewHolder(CourseAdapter adapter) {
		this.adapter = adapter;
	}
}
