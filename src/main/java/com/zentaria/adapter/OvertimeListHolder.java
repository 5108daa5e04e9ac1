package com.zentaria.adapter;

import android.widget.ListView;

/**
 * Keeps the inner ListView of one overtime row for recycled views.
 */
final class OvertimeListHolder {
	ListView list;
	final OvertimeListAdapter adapter;

	OvertimeListHolder(OvertimeListAdapter adapter) {
		this.adapter = adapter;
	}
}
