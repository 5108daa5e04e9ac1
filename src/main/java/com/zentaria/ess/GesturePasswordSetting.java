/*
 * Settings screen for the gesture lock: on each resume it reads the saved on/off flag, mirrors it
 * on the switch and shows the auto-lock row only when the flag is on. It then attaches the
 * listeners for the switch, the change-gesture row and the back icon.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.jraf.android.backport.switchwidget.Switch;

public class GesturePasswordSetting extends BaseActivity {

	private Switch gestureSwitch;
	private LinearLayout changePasswordLayout;
	private ImageView backImage;
	LinearLayout autoLockLayout;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_setting);
		
		gestureSwitch = (Switch) findViewById(R.id.gesture_password_switch);
		autoLockLayout = (LinearLayout)findViewById(R.id.lay_auto_lock);
		changePasswordLayout = (LinearLayout)findViewById(R.id.lay_change_gesture_password);
		backImage = (ImageView)findViewById(R.id.img_back);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		boolean isOn = getApplicationContext().getSharedPreferences("isChecked",MODE_PRIVATE).getBoolean("check", false);
		gestureSwitch.setChecked(isOn);
		
		if(isOn)
			autoLockLayout.setVisibility(View.VISIBLE);
		else
			autoLockLayout.setVisibility(View.GONE);
		
		// Listeners are attached after setChecked, so on the first resume restoring the saved
		// state does not reach GestureSwitchListener.
		gestureSwitch.setOnCheckedChangeListener(new GestureSwitchListener(GesturePasswordSetting.this));
		changePasswordLayout.setOnClickListener(new GestureSetupClickListener(GesturePasswordSetting.this));
		backImage.setOnClickListener(new FinishClickListener(GesturePasswordSetting.this));
	}
}
