/*
 * Broadcast receiver that forwards screen-on and screen-off intents to the ActivityMonitor's
 * screenStateListener as true or false, ignoring other actions.
 */
package com.zentaria.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
	final ActivityMonitor host;
	private String action = null;

	private ScreenStateReceiver(ActivityMonitor activityMonitor) {
		host = activityMonitor;
	}

	/**
	 * The byte argument is not read; this package-visible constructor just forwards to the private
	 * one.
	 */
	ScreenStateReceiver(ActivityMonitor activityMonitor, byte flag) {
		this(activityMonitor);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		action = intent.getAction();
		if ("android.intent.action.SCREEN_ON".equals(action))
			host.screenStateListener.onScreenStateChanged(true);
		else
		if ("android.intent.action.SCREEN_OFF".equals(action))
			host.screenStateListener.onScreenStateChanged(false);
	}

}
