package com.zentaria.utilities;

import android.content.Context;
import android.content.IntentFilter;

/**
 * Watches the screen going on and off for one screen and tells its ScreenStateListener, through a
 * ScreenStateReceiver registered on that screen. release() stops the watching.
 */
public final class ActivityMonitor {
	private final Context context;
	private final ScreenStateReceiver receiver;
	private boolean registered = false;
	ScreenStateListener screenStateListener;

	public ActivityMonitor(Context context) {
		this.context = context;
		this.receiver = new ScreenStateReceiver(this, (byte) 0);
	}

	/**
	 * Sets the listener and starts receiving SCREEN_ON and SCREEN_OFF.
	 */
	public void setCallback(ScreenStateListener listener) {
		screenStateListener = listener;
		if (!registered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.SCREEN_ON");
			filter.addAction("android.intent.action.SCREEN_OFF");
			context.registerReceiver(receiver, filter);
			registered = true;
		}
	}

	public void release() {
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}
}
