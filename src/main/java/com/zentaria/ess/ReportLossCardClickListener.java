/*
 * Click handler for a MemberCenter tile that opens ReportLossCardMessageVerify and passes the
 * tile's title in the "title" extra.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.view.View;

final class ReportLossCardClickListener implements
android.view.View.OnClickListener {
	final MemberCenter center;
	private final String title;

	ReportLossCardClickListener(MemberCenter ma, String title) {
		center = ma;
		this.title = title;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(center, ReportLossCardMessageVerify.class);
		intent.putExtra("title", title);
		center.startActivity(intent);
	}
}
