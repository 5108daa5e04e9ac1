/*
 * Caches a hotline row's name and number TextViews for recycled rows.
 */
package com.zentaria.adapter;

import android.widget.TextView;

final class HotlineViewHolder2 {

	HotlineAdapter2 adapter;
	
	TextView hotlineName;
	TextView hotlineNumber;
	
	HotlineViewHolder2(HotlineAdapter2 adapter) {
		this.adapter = adapter;
	}
}
