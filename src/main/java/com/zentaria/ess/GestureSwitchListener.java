package com.zentaria.ess;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.CompoundButton;

final class GestureSwitchListener implements CompoundButton.OnCheckedChangeListener{

	private final GesturePasswordSetting activity;
	GestureSwitchListener(final GesturePasswordSetting act){
		this.activity = act;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			// The flag is stored as "check" in the "isChecked" preferences file. commit writes it
			// synchronously.
			SharedPreferences preferences = activity.getApplicationContext().getSharedPreferences("isChecked", Context.MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putBoolean("check", true);
			editor.commit();//提交修改
			activity.autoLockLayout.setVisibility(View.VISIBLE);
			
			// If no pattern is saved yet, turning the switch on also opens pattern creation.
			if(!App.getInstance().getUtilities().hasLockPattern()){
				Intent intent = new Intent(activity,CreateGesturePasswordActivity.class);
				activity.startActivity(intent);
			}
		} else {
			// Turning the switch off only clears the flag and hides the lock options. A saved
			// pattern is kept.
			SharedPreferences preferences=activity.getApplicationContext().getSharedPreferences("isChecked", Context.MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putBoolean("check", false);
			editor.commit();//提交修改
			activity.autoLockLayout.setVisibility(View.GONE);
		}
	}

}
