package com.zentaria.ess;

import android.app.Activity;
import android.view.View;

final class FinishClickListener implements View.OnClickListener{

	private final Activity activity;
	FinishClickListener(final Activity act){
		this.activity=act;
	}
	@Override
	public void onClick(View v) {
		// This only closes the screen. The switch listener has already committed the setting.
		activity.finish();

	}

}
