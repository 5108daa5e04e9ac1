package com.zentaria.adapter;

import android.widget.ListView;

/**
 * Keeps the inner ListView of one salary row for recycled views.
 */
final class SalaryListHolder {

	ListView list;
	final SalaryListAdapter adapter;

	SalaryListHolder(SalaryListAdapter adapter) {
		this.adapter = adapter;
	}

}
