package com.zentaria.ess;

import android.app.Application;
import android.content.Context;

import com.zentaria.utilities.AppServices;

public class App extends Application {

	private static App instance;
	private AppServices utilities;
	private String token = "";
	/**
	 * Returns null until onCreate has run.
	 */
	public static App getInstance() {
		return instance;
	}

	public final AppServices getUtilities() {
		return utilities;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before AppServices is created, so getInstance() already works during its
		// construction.
		instance = this;
		utilities = new AppServices(this);
	}

	/**
	 * Marks the app as being in the foreground again (prefs "SPNAME", "ISFOREGROUND_KEY", the flag
	 * BaseActivity reads), so the screens under the gesture unlock do not open it a second time.
	 */
	public final void resetLockState() {
		getSharedPreferences("SPNAME", Context.MODE_PRIVATE).edit().putBoolean("ISFOREGROUND_KEY", true).commit();
	}
}
