package com.zentaria.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zentaria.api.PushMessageParser;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Background service that keeps the unread-news count (prefs sys_status/newsCount) for the main
 * screen badge. The screens start it after log-in and stop it on log-out and exit; nothing binds
 * to it. Every 10 s it asks for the logged-in user's unread push messages and stores how many
 * there are.
 */
public class AppUnreadCount extends Service {
	private Timer pollTimer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start while polling keeps the running timer.
		if (pollTimer == null) {
			pollTimer = new Timer();
			pollTimer.schedule(new UnreadPollTask(), 0, 10000);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pollTimer != null)
			pollTimer.cancel();
	}

	/**
	 * One poll: GetPushMessageByEmpno lists the user's unread messages. Nothing is asked while no
	 * one is logged in, and a failed request keeps the last count.
	 */
	final class UnreadPollTask extends TimerTask {
		public final void run() {
			String empNo;
			if (AppPrefs.isAutoLogin(AppUnreadCount.this)) {
				empNo = AppPrefs.getUserIdLogin(AppUnreadCount.this);
			} else {
				empNo = AppPrefs.loginEmpNo;
			}
			if (empNo.equals("")) {
				return;
			}
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("method", "GetPushMessageByEmpno"));
			pairs.add(new BasicNameValuePair("EmpNo", empNo));
			try {
				String reply = DesTool.decrypt(new RequestBuilder().request(pairs));
				ArrayList messages = new PushMessageParser().parsePushMessages(reply);
				AppPrefs.setNewsCount(AppUnreadCount.this, String.valueOf(messages.size()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
