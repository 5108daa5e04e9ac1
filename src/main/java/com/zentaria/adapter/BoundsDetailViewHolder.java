/*
 * Keeps one bounds-detail row's date and amount TextViews, found once when the row is inflated.
 */
package com.zentaria.adapter;

import android.widget.TextView;

final class BoundsDetailViewHolder {
	private BoundsDetailAdapter adapter;
	
	BoundsDetailViewHolder(BoundsDetailAdapter _adapter) {
		adapter = _adapter;
	}

	TextView dateText;
	TextView moneyText;
}
