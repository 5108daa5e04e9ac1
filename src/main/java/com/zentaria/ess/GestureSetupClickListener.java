package com.zentaria.ess;

import android.content.Intent;
import android.view.View;

final class GestureSetupClickListener implements View.OnClickListener{

	private final GesturePasswordSetting activity;
	GestureSetupClickListener(final GesturePasswordSetting act) {
		this.activity = act;
	}
	@Override
	public void onClick(View view) {
		// Pattern creation opens whether or not a pattern is already saved.
		Intent intent = new Intent(activity,CreateGesturePasswordActivity.class);
		activity.startActivity(intent);
	}

}
