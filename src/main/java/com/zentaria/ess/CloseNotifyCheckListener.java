package com.zentaria.ess;

import android.content.Context;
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
		// Saves the check state as "close" in the "isClosed" preferences, in private mode. commit
		// writes synchronously.
		if (isChecked)
		{
			this.notifyActivity.getApplicationContext().getSharedPreferences("isClosed", Context.MODE_PRIVATE).edit().putBoolean("close", true).commit();
			return;
		}
		this.notifyActivity.getApplicationContext().getSharedPreferences("isClosed", Context.MODE_PRIVATE).edit().putBoolean("close", false).commit();
	}
}
