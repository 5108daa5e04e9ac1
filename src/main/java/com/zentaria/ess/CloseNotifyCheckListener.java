package com.zentaria.ess;

import android.widget.CompoundButton;

final class CloseNotifyCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final CloseNotifyMsg notifyActivity;

	CloseNotifyCheckListener(CloseNotifyMsg closeNotifyMsg)
	{
		this.notifyActivity = closeNotifyMsg;
	}

	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		// Saves the check state as "close" in the "isClosed" preferences, mode 0 (private). commit
		// writes synchronously.
		if (isChecked)
		{
			this.notifyActivity.getApplicationContext().getSharedPreferences("isClosed", 0).edit().putBoolean("close", true).commit();
			return;
		}
		this.notifyActivity.getApplicationContext().getSharedPreferences("isClosed", 0).edit().putBoolean("close", false).commit();
	}
}
