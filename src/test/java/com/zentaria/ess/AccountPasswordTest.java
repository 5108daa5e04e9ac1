/*
 * Resets a forgotten password with an SMS code, and changes the password from settings. The forget
 * screen asks the server for a code and shows a masked phone and a countdown. The test moves the
 * code's issue time back and swaps the typed employee number to check expiry and which number the
 * code is tied to. ResetPassword then receives the employee number and sets the new password. The
 * change test ends logged out and checks that only the new password works.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.zentaria.utilities.AppPrefs;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password (SMS code, reset) and changing the password. */
public class AccountPasswordTest extends AccountTestCase {

	/**
	 * Reads the code the test server stored for A1001. After a resend it returns the new row's
	 * code.
	 */
	private String code() throws Exception {
		return server.store.find("smscode", "EMPNO", "A1001").getString("CODE");
	}

	@Test
	public void forgottenPasswordIsResetWithSmsCode() throws Exception {
		Login login = tap(startApp(), R.id.btn_login);
		ForgetPassword forget = tap(login, R.id.tv_forget_pwd);
		TextView phone = forget.findViewById(R.id.tv_phone);
		TextView seconds = forget.findViewById(R.id.tv_second);
		TextView button = forget.findViewById(R.id.tv_get_pwd_state);
		type(forget, R.id.edt_empno, "a1001");
		forget.findViewById(R.id.layout_forget_pwd_btn).performClick();
		waitFor(phone::isShown);
		// Only the first three and last four digits of the phone are shown.
		assertEquals("139****5678", phone.getText().toString());
		// The countdown starts at 120 and drops by one per second: 60 seconds of looper time leave
		// 60.
		assertEquals("120", seconds.getText().toString());
		assertEquals(forget.getString(R.string.send_pwd), button.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("60", seconds.getText().toString());

		// An expired code ends the countdown; a new code gets a full countdown of its own.
		JSONObject sms = server.store.find("smscode", "EMPNO", "A1001");
		// Moving ISSUED back by 121000 ms, or 121 seconds, makes the server treat the code as
		// expired while the screen's countdown still shows 60.
		sms.put("ISSUED", sms.getLong("ISSUED") - 121000);
		type(forget, R.id.edt_dynamic_pwd, code());
		forget.findViewById(R.id.layout_forget_pwd_btn).performClick();
		waitForToast(R.string.comparing_err2);
		assertEquals(forget.getString(R.string.get_random_pwd_again), button.getText().toString());
		forget.findViewById(R.id.layout_forget_pwd_btn).performClick();
		// A resend replaces the stored row with a new object, so the wait ends once find returns a
		// different one.
		waitFor(() -> !sms.equals(server.store.find("smscode", "EMPNO", "A1001")));
		// The first countdown would have ended after 120 s, and 60 + 61 s have passed. The button
		// still showing send_pwd proves a fresh countdown started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(forget.getString(R.string.send_pwd), button.getText().toString());

		// The code is checked for the number it was sent for, whatever the field holds now.
		type(forget, R.id.edt_empno, "B2001");
		// Adding one modulo 1000000 and padding to six digits always yields a different six-digit
		// code, e.g. "999999" becomes "000000".
		type(forget, R.id.edt_dynamic_pwd, String.format("%06d", (Integer.parseInt(code()) + 1) % 1000000));
		forget.findViewById(R.id.layout_forget_pwd_btn).performClick();
		waitForToast(R.string.comparing_err1);
		type(forget, R.id.edt_dynamic_pwd, code());
		forget.findViewById(R.id.layout_forget_pwd_btn).performClick();
		waitFor(forget::isFinishing);
		ResetPassword reset = next(forget);
		// ResetPassword gets the number typed when the code was sent, still in lower case, not the
		// B2001 typed later.
		assertEquals("a1001", reset.empNo);

		type(reset, R.id.edt_reset_pwd, "new123");
		type(reset, R.id.edt_reset_pwd_again, "new124");
		reset.findViewById(R.id.layout_reset_pwd).performClick();
		assertEquals(reset.getString(R.string.reset_pwd_different), ShadowToast.getTextOfLatestToast());
		type(reset, R.id.edt_reset_pwd_again, "new123");
		reset.findViewById(R.id.layout_reset_pwd).performClick();
		waitFor(reset::isFinishing);
		waitForToast(R.string.reset_pwd_succeeded);

		logIn("A1001", "new123");
		waitForToast(R.string.login_succeeded);
	}

	@Test
	public void changedPasswordLogsOut() {
		ESSActivity main = logIn("A1001", "abc123");
		PersonalSetting setting = tap(main, R.id.layout_setting);
		UpdatePassword update = tap(setting, R.id.layout_change_pwd);
		type(update, R.id.edt_curr_pwd, "abc124");
		type(update, R.id.edt_new_pwd, "xyz789");
		type(update, R.id.edt_new_pwd_again, "xyz789");
		update.findViewById(R.id.img_up_pwd_done).performClick();
		waitForToast(R.string.update_failed);
		type(update, R.id.edt_curr_pwd, "abc123");
		type(update, R.id.edt_new_pwd_again, "xyz788");
		update.findViewById(R.id.img_up_pwd_done).performClick();
		assertEquals(update.getString(R.string.new_again_pwd_diff), ShadowToast.getTextOfLatestToast());
		type(update, R.id.edt_new_pwd_again, "xyz789");
		update.findViewById(R.id.img_up_pwd_done).performClick();
		waitFor(update::isFinishing);
		// Robolectric does not deliver activity results by itself. This hands UpdatePassword's
		// result code to the settings screen.
		shadowOf(setting).receiveResult(update.getIntent(), shadowOf(update).getResultCode(), null);
		assertTrue(setting.isFinishing());

		mainController.pause().stop().restart().resume();
		waitFor(() -> !texts(main.findViewById(R.id.pager_function)).contains("宿舍信息报修"));
		assertTrue(main.findViewById(R.id.btn_login).isShown());
		Login login = tap(main, R.id.btn_login);
		type(login, R.id.edt_id, "A1001");
		type(login, R.id.edt_pwd, "abc123");
		login.findViewById(R.id.btn_login).performClick();
		waitForToast(R.string.login_pw_error);

		ESSActivity again = logIn("A1001", "xyz789");
		assertEquals("A1001", AppPrefs.loginEmpNo);
		waitFor(() -> ((TextView) again.findViewById(R.id.uio_name)).getText().toString().equals("李明"));
		assertFalse(login.isFinishing());
	}
}
