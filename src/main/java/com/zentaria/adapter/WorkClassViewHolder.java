/*
 * Keeps the five TextViews of one work-class row, found once when WorkClassAdapter inflates it.
 */
package com.zentaria.adapter;

import android.widget.TextView;

final class WorkClassViewHolder {
	TextView dateText;
	TextView dowText;
	TextView amText;
	TextView pmText;
	TextView typeText;
	private WorkClassAdapter adapter;

	WorkClassViewHolder(WorkClassAdapter _adapter) {
		adapter = _adapter;
	}
}
