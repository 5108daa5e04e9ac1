/*
 * Covers the main screen across four starts: the first start with its intro pages, tiles and
 * banners; a start where the server offers a newer version; a logged-in start with paged tiles and
 * the side menu; and leaving with back. A version row added to the server store before startApp or
 * before a menu tap decides whether the update dialog appears. The helper dialog finds a showing
 * AlertDialog by its title. The helper tap clicks a button and then idles the main looper, so the
 * click listener has run before the next assertion.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.service.AppUnreadCount;
import com.zentaria.utilities.AppPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: the first start logged out and logged in, the side menu, and leaving the app. */
public class MainStartTest extends EssTestCase {

	@Test
	public void firstStartShowsIntroDefaultTilesAndBanners() throws Exception {
		// On a first start the app opens Help as an intro, and next returns it.
		ESSActivity main = startApp();
		Help help = next(main);
		ViewPager pages = (ViewPager) help.findViewById(R.id.help_pager);
		// The intro's views with ids 0, 1 and 2 act as page buttons; clicking id page moves the
		// pager to page + 1, so id 0 leads to item 1 and id 2 to item 3.
		for (int page = 0; page < 3; page++) {
			help.findViewById(page).performClick();
			assertEquals(page + 1, pages.getCurrentItem());
		}
		help.findViewById(R.id.img_start_use).performClick();
		// The start button finishes the intro and clears the first-time flag, so a later start
		// skips the intro.
		assertTrue(help.isFinishing());
		assertFalse(AppPrefs.isFirstTime(help));

		// Six default tiles fill one page of eight, so there are no page dots.
		ViewPager tiles = (ViewPager) main.findViewById(R.id.pager_function);
		assertEquals(1, tiles.getAdapter().getCount());
		assertEquals("系统通告 | 教育训练 | 奖惩信息 | 请假信息 | 加班信息 | 打卡记录", texts(tiles));
		assertEquals(0, ((ViewGroup) main.findViewById(R.id.layout_page_num)).getChildCount());

		// Three banners with three dots; each shows the image its URL serves (64 px wide).
		ViewPager ads = (ViewPager) main.findViewById(R.id.pager_ads);
		waitFor(() -> ads.getAdapter() != null);
		assertEquals(3, ads.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.layout_ads_num)).getChildCount());
		// Only the first pager child is checked; its image is the view's background, not an
		// ImageView source.
		View banner = ads.getChildAt(0).findViewById(R.id.img_ad);
		waitFor(banner::isShown);
		assertEquals(64, ((BitmapDrawable) banner.getBackground()).getBitmap().getWidth());
		banner.performClick();
		Intent ad = shadowOf(main).getNextStartedActivity();
		assertEquals(Advice_detial.class.getName(), ad.getComponent().getClassName());
		// The pattern allows any port, because the test server's port varies between runs.
		assertTrue(ad.getStringExtra("ADURL").matches("http://127.0.0.1:\\d+/page/banner[12]"));
		// The app's version is the latest one, so the silent check shows nothing.
		assertNull(dialog(main.getString(R.string.version_update)));
	}

	@Test
	public void newerVersionShowsTheUpdateDialog() throws Exception {
		// VERSION_NUM 2 is higher than the installed build, so the silent check at start offers an
		// update.
		server.store.rows("version").add(new JSONObject("{VERSION_NUM:'2',VERSION_NAME:'1.1',"
				+ "FILEPATH:'{base}/page/ess-1.1.apk'}"));
		ESSActivity main = startApp();
		String title = main.getString(R.string.version_update);
		waitFor(() -> dialog(title) != null);
		// The positive button opens the new apk's path with ACTION_VIEW.
		tap(dialog(title), DialogInterface.BUTTON_POSITIVE);
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("/page/ess-1.1.apk"));
	}

	@Test
	public void loggedInStartShowsOwnTilesAndSideMenu() throws Exception {
		ESSActivity main = logIn("A1001", "abc123");
		// Ten own tiles and the "add" tile make two pages, with two dots.
		ViewPager tiles = (ViewPager) main.findViewById(R.id.pager_function);
		// The pages are rebuilt once the user's tiles load, so the page count is waited for.
		waitFor(() -> tiles.getAdapter().getCount() == 2);
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.layout_page_num)).getChildCount());
		// pageItems holds one view per tile page; with eight tiles to a page, page 1 takes eight
		// of the ten own tiles and page 2 takes the last two plus the add tile.
		String page2 = texts((View) main.pageItems.get(1));
		assertEquals("问卷调查 | 日薪查询 | " + main.getString(R.string.add_short_cut), page2);

		main.findViewById(R.id.img_menu).performClick();
		assertTrue(main.findViewById(R.id.side_view).isShown());
		// The user's name and photo arrive after the menu opens, so the name is waited for first.
		waitFor(() -> ((TextView) main.findViewById(R.id.uio_name)).getText().length() > 0);
		assertEquals("李明", ((TextView) main.findViewById(R.id.uio_name)).getText().toString());
		// The Base64 photo (8 px) replaces the default icon.
		ImageView icon = (ImageView) main.findViewById(R.id.img_user_icon);
		waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 8);

		main.findViewById(R.id.uio_layout_leave).performClick();
		Intent leave = shadowOf(main).getNextStartedActivity();
		assertEquals(Leave.class.getName(), leave.getComponent().getClassName());
		assertEquals("请假信息", leave.getStringExtra("title"));
		main.findViewById(R.id.uio_layout_user_info).performClick();
		assertEquals(UserInfo.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The drawer's update row checks the version (it once only re-showed the user info).
		server.store.rows("version").add(new JSONObject("{VERSION_NUM:'2',VERSION_NAME:'1.1',FILEPATH:''}"));
		// With a version row now on the server, the drawer's update row must bring up the same
		// update dialog as the check at start.
		main.findViewById(R.id.uio_check_update).performClick();
		waitFor(() -> dialog(main.getString(R.string.version_update)) != null);
	}

	@Test
	public void backAsksAndYesStopsTheCountAndCloses() {
		ESSActivity main = logIn("A1001", "abc123");
		// Login starts AppUnreadCount; reading that start here lets the later stop be matched
		// against the same service.
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(AppUnreadCount.class.getName(), service.getComponent().getClassName());
		main.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.exit_app_msg), shadowOf(ask).getMessage());
		// The negative button only dismisses the prompt; the positive tap on a second prompt
		// finishes the activity and stops the count service.
		tap(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		Intent stopped = shadowOf(main).getNextStoppedService();
		assertNotNull(stopped);
		assertEquals(AppUnreadCount.class.getName(), stopped.getComponent().getClassName());
	}

	/** The shown dialog with this title, or null. */
	static AlertDialog dialog(String title) {
		// Scans every dialog Robolectric recorded as shown, skipping closed and non-alert ones;
		// String.valueOf turns a null title into "null" instead of throwing.
		for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown.isShowing() && shown instanceof AlertDialog
					&& title.equals(String.valueOf(shadowOf((AlertDialog) shown).getTitle()))) {
				return (AlertDialog) shown;
			}
		}
		return null;
	}

	/** Taps a dialog button; the dialog delivers the click through the main looper. */
	static void tap(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs the posted click handler now; without it the dialog's listener would not yet
		// have run when the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
