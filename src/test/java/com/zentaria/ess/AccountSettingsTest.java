/*
 * Tests the settings screen: version, IP and MAC shown, clearing the ACache directory through a
 * confirm dialog, and switching notifications off, which stops the unread-count service. It also
 * covers an empty recent log-ins list, the about screen, and version checks with and without a
 * newer server row. PersonalSetting is built by hand from the main activity's intent so its
 * controller can be cycled later to refresh the screen.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zentaria.service.AppUnreadCount;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: device info, clearing the cache, notifications, about us and updates. */
public class AccountSettingsTest extends AccountTestCase {

	/**
	 * Reads the text of a TextView on the settings screen.
	 */
	private static String text(PersonalSetting setting, int id) {
		return ((TextView) setting.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsClearCacheSwitchNotificationsAndCheckUpdates() throws Exception {
		ESSActivity main = logIn("A1001", "abc123");
		main.findViewById(R.id.layout_setting).performClick();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Clearing the started services makes the next one read back the service the settings
		// screen started.
		app.clearStartedServices();
		ActivityController<PersonalSetting> controller = Robolectric
				.buildActivity(PersonalSetting.class, shadowOf(main).getNextStartedActivity()).setup();
		PersonalSetting setting = controller.get();
		assertEquals("1.0", text(setting, R.id.tv_curr_version));
		// The IP must be four dot-separated numbers, and the MAC twelve hex digits with no
		// separators.
		assertTrue(text(setting, R.id.tv_ip_addr).matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
		assertTrue(text(setting, R.id.tv_mac_addr).matches("\\p{XDigit}{12}"));
		assertEquals(AppUnreadCount.class.getName(), app.getNextStartedService().getComponent().getClassName());

		File cache = new File(setting.getCacheDir(), "ACache");
		// The log-in's loaders have written what they cache before it is cleared.
		settle();
		assertTrue(cache.list().length > 0);
		setting.findViewById(R.id.layout_clear_cache).performClick();
		// The tap only opens a confirmation dialog; the files stay until its positive button is
		// pressed.
		assertTrue(cache.list().length > 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> cache.list().length == 0);
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

		CloseNotifyMsg notify = tap(setting, R.id.layout_close_msg);
		notify.findViewById(R.id.chk_close_notify).performClick();
		notify.findViewById(R.id.btn_close_notify_ok).performClick();
		assertTrue(notify.isFinishing());
		// Cycling the settings activity refreshes the switch label, and switching notifications
		// off stopped the service.
		controller.pause().stop().restart().resume();
		assertEquals("已关闭", text(setting, R.id.txt_close_msg));
		assertEquals(AppUnreadCount.class.getName(), app.getNextStoppedService().getComponent().getClassName());

		// Recent log-ins end their loading even with none recorded.
		server.store.rows("userlog").clear();
		LastLoginTimes times = tap(setting, R.id.layout_last_login_times);
		waitFor(() -> !times.loadingDialog.isShowing());
		assertEquals(0, times.listView.getAdapter().getCount());

		AboutUs about = tap(setting, R.id.layout_about_us);
		assertEquals(about.getString(R.string.about_us_version, "1.0"),
				((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());

		setting.findViewById(R.id.layout_version_check).performClick();
		waitForToast(R.string.new_version_no);
		// A row with VERSION_NUM "2" makes the next check offer an update.
		server.store.rows("version").add(new JSONObject().put("VERSION_NUM", "2").put("VERSION_NAME", "2.0")
				.put("FILEPATH", "{base}/page/ess-2.0.apk"));
		setting.findViewById(R.id.layout_version_check).performClick();
		String title = setting.getString(R.string.version_update);
		// The check is asynchronous; the wait ends when the latest dialog carries the update
		// title.
		waitFor(() -> title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button opens an ACTION_VIEW intent whose data ends with the row's file
		// path.
		Intent download = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString(), download.getDataString().endsWith("/page/ess-2.0.apk"));
	}
}
