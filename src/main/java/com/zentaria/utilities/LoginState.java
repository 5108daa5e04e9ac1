package com.zentaria.utilities;

import android.content.Context;

import com.zentaria.ess.App;

/**
 * Whether a user is logged in, by the rule every screen uses for the user id: the saved login id
 * with auto-login, otherwise the session id in AppPrefs.loginEmpNo.
 */
public final class LoginState {

	public static boolean isLoggedIn() {
		Context context = App.getInstance();
		String userId = AppPrefs.isAutoLogin(context) ? AppPrefs.getUserIdLogin(context) : AppPrefs.loginEmpNo;
		return userId != null && !userId.equals("");
	}
}
