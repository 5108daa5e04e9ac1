/*
 * Caches one error-record row's six TextViews, its detail layout and its toggle icon. They are set
 * once at inflation and read back from the row tag on reuse.
 */
package com.zentaria.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ErrRecordViewHolder {
	
	ErrRecordAdapter adapter;
	
	TextView onWorkTime;
	
	TextView offWorkTime;

	TextView downText;

	TextView dateText;
	
	TextView typeText;
	
	TextView classText;
	
	ImageView detailImage;
	
	LinearLayout detailLayout;

	ErrRecordViewHolder(ErrRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
