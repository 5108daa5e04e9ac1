/*
 * Logs in through the Login screen against the test server's employee records. Covered are a
 * successful log-in with its tiles and name, refusals made locally and by the server, first-log-in
 * activation, and auto-login. Auto-login stores an encrypted password and logs in silently at the
 * next start, until the server refuses it or the stored log-in time is too old. Each test starts
 * from logIn or startApp, drives the screens with type and tap, and waits on toasts or view text
 * because the requests finish asynchronously.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DesTool;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in, first log-in activation, auto-login and the silent log-in at start, recent log-ins. */
public class AccountLoginTest extends AccountTestCase {

	@Test
	public void logInShowsUserTilesAndSummary() {
		// The id is typed in lower case, yet the stored employee number is "A1001".
		ESSActivity main = logIn("a1001", "abc123");
		waitForToast(R.string.login_succeeded);
		assertEquals("A1001", AppPrefs.loginEmpNo);
		waitFor(() -> texts(main.findViewById(R.id.pager_function)).contains("宿舍信息报修"));
		waitFor(() -> ((TextView) main.findViewById(R.id.uio_name)).getText().toString().equals("李明"));
		// The auto-login box was never checked, so auto-login stays off.
		assertFalse(AppPrefs.isAutoLogin(main));
	}

	@Test
	public void logInRefusals() {
		Login login = tap(startApp(), R.id.btn_login);
		String[][] cases = { { "A1001", " " }, { "A-1001", "abc123" } };
		int[] refusals = { R.string.id_pwd_empty, R.string.empno_confirm };
		for (int i = 0; i < cases.length; i++) {
			type(login, R.id.edt_id, cases[i][0]);
			type(login, R.id.edt_pwd, cases[i][1]);
			login.findViewById(R.id.btn_login).performClick();
			assertEquals(login.getString(refusals[i]), ShadowToast.getTextOfLatestToast());
		}
		// loginTask stays null, which shows that the local refusals started no request.
		assertNull(login.loginTask);
		cases = new String[][] { { "A1001", "abc12" }, { "A1002", "abc123" }, { "Z9999", "abc123" },
				{ "A1003", "start1" } };
		refusals = new int[] { R.string.login_pw_error, R.string.login_acc_locked, R.string.login_no_acc,
				R.string.login_no_regiset };
		for (int i = 0; i < cases.length; i++) {
			type(login, R.id.edt_id, cases[i][0]);
			type(login, R.id.edt_pwd, cases[i][1]);
			login.findViewById(R.id.btn_login).performClick();
			waitForToast(refusals[i]);
		}
		assertFalse(login.isFinishing());
		// No refusal leaves a logged-in employee number behind.
		assertEquals("", AppPrefs.loginEmpNo);
	}

	@Test
	public void firstLogInActivatesAccount() throws Exception {
		Login login = tap(startApp(), R.id.btn_login);
		login.findViewById(R.id.btn_first_login).performClick();
		type(login, R.id.edt_reg_id, "a1003");
		type(login, R.id.edt_reg_pwd, "start1");
		login.findViewById(R.id.btn_register).performClick();
		assertEquals(login.getString(R.string.data_not_fill), ShadowToast.getTextOfLatestToast());
		type(login, R.id.edt_reg_phone, "1370000111");
		login.findViewById(R.id.btn_register).performClick();
		assertEquals(login.getString(R.string.phonenum_format_err), ShadowToast.getTextOfLatestToast());
		type(login, R.id.edt_reg_phone, "13700001111");
		type(login, R.id.edt_reg_mail, "chenjing@zentaria.com");
		login.findViewById(R.id.btn_register).performClick();
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("A1003", AppPrefs.loginEmpNo);
		JSONObject emp = server.store.employee("A1003");
		assertTrue(emp.getBoolean("activated"));
		assertEquals("13700001111", emp.getString("EMPMOBILE"));
	}

	@Test
	public void autoLogInIsSilentAtStartUntilRefused() throws Exception {
		Login login = tap(startApp(), R.id.btn_login);
		((CheckBox) login.findViewById(R.id.chk_autologin)).setChecked(true);
		type(login, R.id.edt_id, "a1001");
		type(login, R.id.edt_pwd, "abc123");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("A1001", AppPrefs.getUserIdLogin(login));
		// The stored password decrypts to the typed one, but the stored form does not hold it in
		// plain text.
		assertEquals("abc123", DesTool.decrypt(AppPrefs.getUserPwd(login)));
		assertFalse(AppPrefs.getUserPwd(login).contains("abc123"));
		mainController.pause().stop().destroy();

		// The next start logs in with the stored password; its log-in is listed in Recent log-ins.
		ESSActivity main = startApp();
		PersonalSetting setting = tap(main, R.id.layout_setting);
		LastLoginTimes times = tap(setting, R.id.layout_last_login_times);
		ListView list = times.listView;
		// The list loads asynchronously; the wait ends when exactly one row, this log-in, is
		// shown.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertFalse(times.loadingDialog.isShowing());
		String row = texts(list.getAdapter().getView(0, null, list));
		// The row begins with the LoginTime the server recorded and contains the device fields the
		// Robolectric build reports.
		assertTrue(row, row.startsWith(server.store.where("userlog", "EMPNO", "A1001").get(0).getString("LoginTime")));
		assertTrue(row, row.contains("robolectric") && row.contains("android"));
		assertFalse(ShadowToast.showedToast("验证失败"));

		// A refused password turns auto-login off and opens Login.
		server.store.employee("A1001").put("password", "changed");
		mainController.pause().stop().destroy();
		main = startApp();
		waitFor(() -> ShadowToast.showedToast("验证失败"));
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(AppPrefs.isAutoLogin(main));

		// A stored log-in older than five days is dropped instead.
		AppPrefs.setAutoLogin(main, true);
		// A LoginTime far in the past makes the next start clear the stored user id and show the
		// log-in button.
		main.getSharedPreferences("LastLoginTime", 0).edit().putString("LoginTime", "2020-01-01 08:00:00").commit();
		mainController.pause().stop().destroy();
		main = startApp();
		assertEquals("", AppPrefs.getUserIdLogin(main));
		assertTrue(main.findViewById(R.id.btn_login).isShown());
	}
}
