/*
 * Opens the app through its package launch intent, waits until the tiles load, prints the whole
 * screen's text and checks the logged-out state: the default tiles, one tile absent and the log-in
 * button shown.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app at its launcher against the server stand-in and prints what the main screen
 * shows (the README's start command runs this test).
 */
public class AppStartTest extends EssTestCase {

	@Test
	public void launcherShowsDefaultTilesAndLogInButton() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zentaria.ess");
		assertEquals(ESSActivity.class.getName(), launch.getComponent().getClassName());
		ESSActivity main = Robolectric.buildActivity(ESSActivity.class, launch).setup().get();
		View tiles = main.findViewById(R.id.pager_function);
		waitFor(() -> texts(tiles).contains("系统通告"));
		String shown = texts(main.getWindow().getDecorView());
		System.out.println("[main screen] " + shown);
		for (String tile : new String[] { "系统通告", "教育训练", "奖惩信息", "请假信息", "加班信息", "打卡记录" }) {
			assertTrue(tile, texts(tiles).contains(tile));
		}
		// This tile is not among the ones shown before log-in.
		assertFalse(texts(tiles).contains("内部转介绍"));
		assertTrue(main.findViewById(R.id.btn_login).isShown());
	}
}
