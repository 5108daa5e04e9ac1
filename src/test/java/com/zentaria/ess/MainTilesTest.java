/*
 * Exercises the main screen's function tiles: opening screens with their titles, room for the add
 * tile, login prompts while logged out, a web tile, and the shortcut picker. Tests edit the test
 * server's user_shortcut and feature rows before logging in, and these rows set which tiles
 * appear. tile finds a tile's icon by its label on any page of pageItems. toggle finds a picker
 * row's toggle by its label; both helpers rely on where views sit within a row.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The main screen's function tiles and the shortcut picker behind its "add" tile. */
public class MainTilesTest extends EssTestCase {

	@Test
	public void tilesOpenTheirScreensWithTheirTitles() {
		ESSActivity main = logIn("A1001", "abc123");
		// Waiting for two pages makes sure the user's own tiles are laid out before any tile is
		// searched for.
		waitFor(() -> main.pageItems.size() == 2);
		tile(main, "请假信息").performClick();
		Intent leave = shadowOf(main).getNextStartedActivity();
		assertEquals(Leave.class.getName(), leave.getComponent().getClassName());
		assertEquals("请假信息", leave.getStringExtra("title"));
		tile(main, "教育训练").performClick();
		Intent education = shadowOf(main).getNextStartedActivity();
		assertEquals(Education.class.getName(), education.getComponent().getClassName());
		assertEquals("教育训练", education.getStringExtra("title"));
	}

	@Test
	public void eightTilesStillLeaveRoomForTheAddTile() {
		// Removes all of A1001's shortcut rows after the first eight, leaving one full page;
		// subList requires the user to have at least eight rows.
		List<JSONObject> mine = server.store.where("user_shortcut", "EMPNO", "A1001");
		server.store.rows("user_shortcut").removeAll(mine.subList(8, mine.size()));
		ESSActivity main = logIn("A1001", "abc123");
		waitFor(() -> main.pageItems.size() > 0 && texts((View) main.pageItems.get(0)).contains("宿舍信息报修"));
		// tile throws AssertionError when nothing matches, so this call alone asserts that the add
		// tile is still present next to eight own tiles.
		tile(main, main.getString(R.string.add_short_cut));
	}

	@Test
	public void loggedOutTilesWithoutAScreenAskToLogIn() throws Exception {
		// Marking FL0017 and FL0003 as default puts them among the logged-out tiles, and the loop
		// expects both of them to ask for login.
		server.store.find("feature", "FEATUREID", "FL0017").put("default", true);
		server.store.find("feature", "FEATUREID", "FL0003").put("default", true);
		ESSActivity main = startApp();
		shadowOf(main).getNextStartedActivity(); // the first-start intro
		for (String name : new String[] { "内部转介绍", "合同信息" }) {
			// The toast is reset for each tile so each click's toast is checked on its own, and no
			// activity may be started.
			ShadowToast.reset();
			tile(main, name).performClick();
			assertEquals(main.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(main).getNextStartedActivity());
		}
		// The notice tile works without login and opens NoticeList.
		tile(main, "系统通告").performClick();
		assertEquals(NoticeList.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void webTileOpensItsPageWithDeviceAndEmployee() {
		ESSActivity main = logIn("B2001", "pass88");
		waitFor(() -> texts((View) main.pageItems.get(0)).contains("企业网站"));
		ImageView web = tile(main, "企业网站");
		// Its icon comes from its ICON address (64 px).
		waitFor(() -> ((BitmapDrawable) web.getDrawable()).getBitmap() != null);
		assertEquals(64, ((BitmapDrawable) web.getDrawable()).getBitmap().getWidth());
		web.performClick();
		OtherIcon page = next(main);
		assertEquals("企业网站", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		String url = shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl();
		// The feature id is in the page path, and the device id and employee number are query
		// parameters; the pattern accepts any device id.
		assertTrue(url, url.matches("http://127.0.0.1:\\d+/page/FL0030\\?DEVICEID=.*&EMPNO=B2001"));
	}

	@Test
	public void toggledShortcutsShowOnTheMainScreenAndTheListIsCached() throws Exception {
		// This row change is what the disabled-row check below relies on.
		server.store.find("feature", "FEATUREID", "FL0020").put("SHORTCUTSTATE", "0");
		ESSActivity main = logIn("A1001", "abc123");
		waitFor(() -> main.pageItems.size() == 2);
		tile(main, main.getString(R.string.add_short_cut)).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		// The picker is built from the same intent main started, so its result can be delivered
		// back against that intent.
		AddShortCut picker = Robolectric.buildActivity(AddShortCut.class, open).setup().get();
		waitFor(() -> toggle(picker, "个人消费") != null);
		// A disabled function can't be toggled.
		assertFalse(toggle(picker, "日薪查询").isEnabled());
		assertEquals(picker.getString(R.string.developing), toggle(picker, "日薪查询").getText().toString());
		for (String name : new String[] { "个人消费", "问卷调查" }) {
			ShadowToast.reset();
			// Each tap flips the row, turning the first on and the second off, and the loop waits
			// for the success toast before the next tap.
			toggle(picker, name).performClick();
			waitFor(() -> picker.getString(R.string.setting_succeeded).equals(ShadowToast.getTextOfLatestToast()));
		}
		assertTrue(toggle(picker, "个人消费").isChecked());
		assertFalse(toggle(picker, "问卷调查").isChecked());

		picker.onBackPressed();
		// Robolectric does not deliver results on its own; receiveResult passes the picker's
		// result code to main, which then reloads its tiles.
		shadowOf(main).receiveResult(open, shadowOf(picker).getResultCode(), null);
		waitFor(() -> texts((View) main.pageItems.get(0)).contains("个人消费"));
		String tiles = texts((View) main.pageItems.get(0)) + texts((View) main.pageItems.get(1));
		assertFalse(tiles, tiles.contains("问卷调查"));

		// Reopened while the server can't answer, the picker shows the list it cached; the
		// server's list follows.
		Activity again;
		// The cache holds the list as first loaded, before the toggles, so the survey row is still
		// on; once the lock is released, the server's list turns that row off and the other row
		// on.
		synchronized (server.store) {
			again = Robolectric.buildActivity(AddShortCut.class, open).setup().get();
			assertTrue(toggle(again, "问卷调查").isChecked());
		}
		waitFor(() -> !toggle(again, "问卷调查").isChecked() && toggle(again, "个人消费").isChecked());
	}

	/** The icon of the tile with this name, on any page of the main screen. */
	static ImageView tile(ESSActivity main, String name) {
		// Pages are searched in order and the first match wins, so a label that appears twice
		// resolves to the earlier page.
		for (Object page : main.pageItems) {
			View found = withText((View) page, name);
			if (found != null) {
				// The icon is found by id within the label's parent, so its child position doesn't
				// matter.
				return (ImageView) ((View) found.getParent()).findViewById(R.id.img_func_icon);
			}
		}
		throw new AssertionError("no tile " + name);
	}

	/** The toggle in the picker's row with this name, or null. */
	static ToggleButton toggle(Activity picker, String name) {
		View label = withText(picker.findViewById(R.id.short_layout), name);
		// The toggle must be child 2 of the label's parent; returning null while the row isn't
		// loaded lets callers poll.
		return label == null ? null : (ToggleButton) ((ViewGroup) label.getParent()).getChildAt(2);
	}
}
