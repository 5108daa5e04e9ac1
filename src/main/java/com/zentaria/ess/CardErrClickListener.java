package com.zentaria.ess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens CardErr on its card page ("currentItem" 0 in a bundle) for the check-in tile, plus the
 * tile's title.
 */
final class CardErrClickListener implements android.view.View.OnClickListener {
	final MemberCenter center;
	private final String title;

	CardErrClickListener(MemberCenter ma, String title) {
		center = ma;
		this.title = title;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("currentItem", 0);
		Intent intent = new Intent(center, CardErr.class);
		intent.putExtras(bundle);
		intent.putExtra("title", title);
		center.startActivity(intent);
	}
}
