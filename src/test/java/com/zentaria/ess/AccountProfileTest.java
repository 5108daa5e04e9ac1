/*
 * Shows the logged-in employee's profile and details, edits the mobile and mail fields, and logs
 * out from the detail screen. Edits happen in UpdateUserInfo, whose result is handed back to
 * UserInfo by hand so the profile reloads. A second test points the server URL elsewhere so the
 * profile cannot load, and checks that its rows then open nothing.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zentaria.utilities.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The profile, editing a field, and logging out from the profile's detail screen. */
public class AccountProfileTest extends AccountTestCase {

	@Test
	public void profileShowsEditsAndLogsOut() throws Exception {
		ESSActivity main = logIn("A1001", "abc123");
		AppPrefs.setUserIdLogin(main, "A1001");
		AppPrefs.setAutoLogin(main, true);
		UserInfo info = tap(main, R.id.img_user_info);
		TextView mobile = info.findViewById(R.id.emp_mobile);
		// The profile loads asynchronously; an empty mobile field means it has not arrived yet.
		waitFor(() -> mobile.getText().length() > 0);
		// The last log-in shown is the first userlog row the server holds for A1001.
		String lastLogIn = server.store.where("userlog", "EMPNO", "A1001").get(0).getString("LoginTime");
		assertShows(info, "ID: A1001", "13912345678", "liming@zentaria.com", "设备课", "技术部", "白班", "wx_a1001",
				"ZTA", "2018-03-12", lastLogIn);
		UserInfoDetail detail = tap(info, R.id.layout_user_info_setting);
		assertShows(detail, "李明", "A1001", "男", "1990-05-21", "汉族");

		UpdateUserInfo edit = tap(info, R.id.layout_mobile);
		// Ten digits are refused locally; eleven are accepted.
		type(edit, R.id.edt_column_value, "1380013800");
		edit.findViewById(R.id.img_update_userinfo_done).performClick();
		assertEquals(edit.getString(R.string.phonenum_format_err), ShadowToast.getTextOfLatestToast());
		type(edit, R.id.edt_column_value, "13800138000");
		edit.findViewById(R.id.img_update_userinfo_done).performClick();
		waitFor(edit::isFinishing);
		// Handing back the edit's result makes the profile reload and show the new mobile.
		shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
		waitFor(() -> mobile.getText().toString().equals("13800138000"));

		edit = tap(info, R.id.layout_email);
		type(edit, R.id.edt_column_value, "liming.zentaria.com");
		edit.findViewById(R.id.img_update_userinfo_done).performClick();
		assertEquals(edit.getString(R.string.email_format_err), ShadowToast.getTextOfLatestToast());
		// A mail without "@" is refused locally, and the server record keeps the old address.
		assertEquals("liming@zentaria.com", server.store.employee("A1001").getString("EMPEMAIL"));

		detail.findViewById(R.id.img_logout).performClick();
		// Logging out from the detail screen, then passing its result to UserInfo, finishes
		// UserInfo and turns auto-login off.
		shadowOf(info).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
		assertTrue(info.isFinishing());
		assertFalse(AppPrefs.isAutoLogin(main));
		mainController.pause().stop().restart().resume();
		waitFor(() -> !texts(main.findViewById(R.id.pager_function)).contains("宿舍信息报修"));
		assertTrue(main.findViewById(R.id.btn_login).isShown());
	}

	@Test
	public void profileRowsWaitForAProfileThatDidNotLoad() {
		ESSActivity main = logIn("A1001", "abc123");
		// The URL property is rewritten to another path for every later request in this test, so
		// the profile request fails and shows a toast.
		System.setProperty("ess.server_url", System.getProperty("ess.server_url").replace("/ess", "/page/garbled"));
		UserInfo info = tap(main, R.id.img_user_info);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		shadowOf(info).clearNextStartedActivities();
		info.findViewById(R.id.layout_tel).performClick();
		// The row opens no editor while no profile is loaded.
		assertNull(shadowOf(info).getNextStartedActivity());
	}
}
