package com.zentaria.adapter;

import android.widget.TextView;

/**
 * Caches the four text views of one overtime detail row so recycled rows skip findViewById.
 */
final class OvertimeDetailHolder {
	 TextView dateView;
	 TextView hoursView;
	 TextView amountView;
	 TextView categoryView;
	 final OvertimeDetailAdapter adapter;

	 OvertimeDetailHolder(OvertimeDetailAdapter adapter){
		 this.adapter = adapter;
	 }
}
