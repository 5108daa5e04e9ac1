/*
 * Drives the member centre through Robolectric after logging in as A1001. One test checks the
 * three tile groups, a greyed tile and the screen a tile starts; the other checks partner apps,
 * installed and not. Both reach the centre through openMemberCenter and find tiles through icon,
 * which takes the first child of the label's parent. Partner-app steps read the app_log rows the
 * test server stores, through log, which polls because a row may arrive after the click returns.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

/** The member centre ("more service"), its partner apps and their app-store page. */
public class MainMemberCenterTest extends EssTestCase {

	@Test
	public void tilesAreGroupedDisabledOnesGreyedAndOpenTheirScreens() {
		MemberCenter center = openMemberCenter();
		// texts joins a group's labels with " | " in layout order, so adding, removing or
		// reordering a tile in person_info changes this string.
		assertEquals("教育训练 | 奖惩信息 | 合同信息 | 异动信息", texts(center.findViewById(R.id.person_info)));
		assertEquals("请假信息 | 加班信息 | 打卡记录 | 个人消费 | 排班信息 | 日薪查询",
				texts(center.findViewById(R.id.card_info)));
		// Only a prefix of other_info is checked, so tiles after the first four don't affect the
		// test.
		assertTrue(texts(center.findViewById(R.id.other_info)).startsWith("个人保险 | 医疗信息 | 固定资产 | 宿舍信息报修"));
		// The contract tile counts as disabled here: the check is that its icon has no click
		// listener at all.
		assertFalse(icon(center, "合同信息").hasOnClickListeners());
		// The leave tile must start Leave and pass its own label as the title extra.
		icon(center, "请假信息").performClick();
		Intent leave = shadowOf(center).getNextStartedActivity();
		assertEquals(Leave.class.getName(), leave.getComponent().getClassName());
		assertEquals("请假信息", leave.getStringExtra("title"));
	}

	@Test
	public void partnerAppsLaunchWhenInstalledElseOpenTheirStorePage() throws Exception {
		// A fake package that is installed through the shadow package manager; its versionName is
		// the value the visit log must report as AppVersion.
		PackageInfo salary = new PackageInfo();
		salary.packageName = "com.zentaria.salary";
		salary.versionName = "3.0";
		salary.applicationInfo = new ApplicationInfo();
		salary.applicationInfo.packageName = salary.packageName;
		MemberCenter center = openMemberCenter();
		// The package is installed after the centre is already open, so the wait below covers both
		// partner apps appearing in more_info later.
		shadowOf(center.getPackageManager()).installPackage(salary);
		waitFor(() -> texts(center.findViewById(R.id.more_info)).equals("掌上薪资 | 厂区班车"));

		// Installed: the app starts with its PARAMS, and the visit is logged under the tapped app.
		icon(center, "掌上薪资").performClick();
		// When the package is installed, the click starts that package's MainActivity directly and
		// passes the app's parameters in the PARAMS extra.
		Intent launch = shadowOf(center).getNextStartedActivity();
		assertEquals("com.zentaria.salary.MainActivity", launch.getComponent().getClassName());
		assertEquals("from=ess", launch.getStringExtra("PARAMS"));
		// The visit row records the tapped app's code, the same parameters and the installed
		// version, 3.0 from the fake package.
		JSONObject visit = log("Sys_Get_OtherAppVisit");
		assertEquals("FL0040", visit.getString("AppCode"));
		assertEquals("from=ess", visit.getString("OtherAppParams"));
		assertEquals("3.0", visit.getString("AppVersion"));

		// Not installed: the click is logged and the app's store page opens.
		icon(center, "厂区班车").performClick();
		// No package is installed for this app, so the click opens AppStoreActivity instead of
		// launching anything.
		AppStoreActivity store = next(center);
		assertEquals("厂区班车", log("Sys_Set_OtherAppClickLog").getString("AppTitle"));
		assertEquals("厂区班车", ((TextView) store.findViewById(R.id.tv_title)).getText().toString());
		TextView name = (TextView) store.findViewById(R.id.txt_name);
		// tv_title is set from the tapped label as the store opens, but the name, description,
		// icon and screenshots load later, so each of them is waited for.
		waitFor(() -> name.getText().toString().equals("厂区班车"));
		assertEquals("班车路线、站点与实时到站。", ((TextView) store.findViewById(R.id.txt_content)).getText().toString());
		waitFor(() -> ((ImageView) store.findViewById(R.id.img_app)).getDrawable() != null);
		Gallery shots = (Gallery) store.findViewById(R.id.gl_image);
		waitFor(() -> shots.getAdapter() != null && shots.getAdapter().getCount() == 2);

		// The download button opens the apk URL with ACTION_VIEW and logs the download with the
		// app code, its version 1.4 and the logged-in employee.
		store.findViewById(R.id.btn_down).performClick();
		Intent download = shadowOf(store).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("/page/FL0041.apk"));
		JSONObject down = log("Sys_Get_OtherAppDown");
		assertEquals("FL0041", down.getString("AppCode"));
		assertEquals("1.4", down.getString("AppVersion"));
		assertEquals("A1001", down.getString("EmpNo"));
	}

	/**
	 * Logs in, taps the more-service entry and waits until person_info has any text, because the
	 * tiles fill in after the centre starts.
	 */
	private MemberCenter openMemberCenter() {
		ESSActivity main = logIn("A1001", "abc123");
		main.findViewById(R.id.layout_more_service).performClick();
		MemberCenter center = next(main);
		waitFor(() -> texts(center.findViewById(R.id.person_info)).length() > 0);
		return center;
	}

	/** The icon above the member-centre label with this name. */
	private static View icon(MemberCenter center, String name) {
		// The label is searched across the whole window, and the icon must be child 0 of the
		// label's parent; a layout that moves the icon breaks every lookup.
		TextView label = withText(center.getWindow().getDecorView(), name);
		return ((ViewGroup) label.getParent()).getChildAt(0);
	}

	/** The app log the server stored for this method, once it arrives. */
	private JSONObject log(String method) {
		// The row is read again after the wait, and assertNotNull turns a missing row into a plain
		// failure.
		waitFor(() -> server.store.find("app_log", "method", method) != null);
		JSONObject row = server.store.find("app_log", "method", method);
		assertNotNull(row);
		return row;
	}
}
