/*
 * Click handler that closes the CloseNotifyMsg activity by calling finish on it.
 */
package com.zentaria.ess;

import android.view.View;

final class CloseNotifyOkListener implements View.OnClickListener
{
	final CloseNotifyMsg notifyActivity;

	CloseNotifyOkListener(CloseNotifyMsg closeNotifyMsg)
	{
		this.notifyActivity = closeNotifyMsg;
	}

	public final void onClick(View view)
	{
		this.notifyActivity.finish();
	}
}
