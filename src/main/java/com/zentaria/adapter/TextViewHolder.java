/*
 * Holds three TextViews and a reference to an AdviceAdapter for one row.
 */
package com.zentaria.adapter;

import android.widget.TextView;

final class TextViewHolder {

	AdviceAdapter adapter;

	TextView titleText;
	
	TextView secondText;
	
	TextView thirdText;

	TextViewHolder(AdviceAdapter adapter) {
		this.adapter = adapter;
	}
}
