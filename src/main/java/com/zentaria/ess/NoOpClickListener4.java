/*
 * Click listener whose onClick does nothing; the stored MemberCenter is never read.
 */
package com.zentaria.ess;

import android.view.View;

final class NoOpClickListener4 implements android.view.View.OnClickListener {
	final MemberCenter center;

	NoOpClickListener4(MemberCenter ma) {
		center = ma;
	}

	@Override
	public final void onClick(View v) {

	}
}
