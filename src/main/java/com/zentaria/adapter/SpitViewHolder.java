/*
 * Caches a post row's four TextViews, like icon, avatar and expand-bar layout, stored as the row
 * tag for reuse.
 */
package com.zentaria.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SpitViewHolder {

	SpitAdapter adapter;

	TextView empName;
	TextView supportNum;
	TextView createDate;
	TextView spitInfo;

	ImageView supportIcon;
	ImageView userPhoto;

	LinearLayout expandLayout;

	SpitViewHolder(SpitAdapter adapter) {
		this.adapter = adapter;
	}
}
