package com.zentaria.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service that keeps the unread-news count (prefs sys_status/newsCount) for the main
 * screen badge. The screens start it after log-in and stop it on log-out and exit; nothing binds
 * to it.
 */
public class AppUnreadCount extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
