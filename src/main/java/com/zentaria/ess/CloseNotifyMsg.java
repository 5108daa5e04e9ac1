package com.zentaria.ess;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

/**
 * Turns the unread-message reminders on or off. The box shows "close" in prefs "isClosed"
 * (on by default); CloseNotifyCheckListener saves each change and the OK button closes the screen.
 * PersonalSetting starts or stops the unread-count service on its next resume.
 */
public class CloseNotifyMsg extends BaseActivity {

	CheckBox notifyCheck;
	Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.close_notify_msg);

		notifyCheck = (CheckBox) findViewById(R.id.chk_close_notify);
		notifyCheck.setChecked(getApplicationContext().getSharedPreferences("isClosed", Context.MODE_PRIVATE).getBoolean("close", true));
		notifyCheck.setOnCheckedChangeListener(new CloseNotifyCheckListener(this));

		okButton = (Button) findViewById(R.id.btn_close_notify_ok);
		okButton.setOnClickListener(new CloseNotifyOkListener(this));
	}
}
