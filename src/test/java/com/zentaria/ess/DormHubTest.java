/*
 * Drives the dorm hub of both variants, DormRepairMain and SZDormRepairMain, through openDorm,
 * which logs in against the local EssServer and returns the hub once its dorm location is shown.
 * Assertions read the screen through texts(), which joins the visible non-empty TextViews with " |
 * ". Tests that need other data edit rows in server.store before opening the hub, so the hub's
 * first replies already carry the change. Notices are found with waitForDialog, and next() builds
 * whatever screen the hub started from that intent.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The dorm hub of both variants: dorm info, badges, notices, the repair access check, my mobile. */
public class DormHubTest extends DormTestCase {

	@Test
	public void sysHubShowsDormBadgesAndNotice() {
		// The tile name picks the variant, and the generic return type is bound to DormRepairMain
		// here.
		DormRepairMain hub = openDorm("A1001", "abc123", "宿舍信息报修");
		String shown = texts(hub.findViewById(R.id.dormrepair_mydorm_detail));
		// The fields appear in view order, so a reordered layout fails this check even when every
		// value is right.
		assertTrue(shown, shown.contains("中泰A厂区 | 北区宿舍 | 3栋-502-1 | 2018-03-15 | 13912345678"));
		// Expects the A1001 fixture's count of two on the roommate badge.
		assertEquals("2", texts(hub.findViewById(R.id.dormrepair_room_chumInfo_mesCount)));
		hub.findViewById(R.id.dormrepair_dormtitle).performClick();
		// A tap on the dorm title moves the pager to its second page, index 1.
		assertEquals(1, hub.viewPager.getCurrentItem());
		// The result count arrives from a background reply, so the test polls instead of asserting
		// at once.
		waitFor(() -> texts(hub.findViewById(R.id.dormrepair_pairpage_resultCount)).equals("2"));
		waitForDialog("感谢您的评价").findViewById(R.id.notify_known).performClick();
		// Choosing "look now" on the new-roommate notice must start the roommate list screen.
		waitForDialog("新室友").findViewById(R.id.notify_look_now).performClick();
		assertEquals(DormChumInfo.class.getName(), next(hub).getClass().getName());
	}

	@Test
	public void szHubNoticeOpensCheckList() {
		SZDormRepairMain hub = openDorm("B2001", "pass88", "深圳宿舍报修");
		String shown = texts(hub.findViewById(R.id.dormrepair_mydorm_detail));
		assertTrue(shown, shown.contains("深圳一厂 | 龙华宿舍区 | B2栋-308-1 | 2019-07-01 | 13655556666"));
		assertEquals("1", texts(hub.findViewById(R.id.dormrepair_room_chumInfo_mesCount)));
		// On this variant the page is switched directly, and the repair bar must then be visible.
		hub.viewPager.setCurrentItem(1);
		assertEquals(View.VISIBLE, hub.repairBar.getVisibility());
		// The acceptance notice's "check now" button opens the list of repairs waiting for
		// acceptance.
		waitForDialog("请及时验收").findViewById(R.id.notify_check_now).performClick();
		assertEquals(SZDormRepairCheckList.class.getName(), next(hub).getClass().getName());
	}

	@Test
	public void blockedUserGetsTheMessageInsteadOfRepairScreens() throws Exception {
		// The stored dorm row is edited in place before login, so the hub's access check gets
		// status 3 and this message.
		server.store.find("dorm", "EMPNO", "A1001").put("REPAIRSTATUS", "3").put("REPAIRMSG", "宿舍报修暂停受理");
		DormRepairMain sys = openDorm("A1001", "abc123", "宿舍信息报修");
		// The request row and the check-result row must both show the message and start nothing.
		assertRefused(sys, R.id.dormrepair_pairpage_request, "宿舍报修暂停受理");
		assertRefused(sys, R.id.dormrepair_pairpage_checkResult, "宿舍报修暂停受理");
	}

	@Test
	public void blockedSzUserGetsTheMessage() throws Exception {
		// Status -1 with a moved-out message stands for a blocked user on the Shenzhen hub.
		server.store.find("dorm", "EMPNO", "B2001").put("REPAIRSTATUS", "-1").put("REPAIRMSG", "您已退宿，不能报修");
		SZDormRepairMain hub = openDorm("B2001", "pass88", "深圳宿舍报修");
		assertRefused(hub, R.id.dormrepair_pairpage_request, "您已退宿，不能报修");
		assertRefused(hub, R.id.dormrepair_pairpage_querylist, "您已退宿，不能报修");
	}

	/** Taps the view once the access check has come back: the message shows and no screen opens. */
	private static void assertRefused(android.app.Activity hub, int id, String message) {
		// Clears intents from earlier taps so that only a screen opened by this tap would fail the
		// null check below.
		shadowOf(hub).clearNextStartedActivities();
		waitFor(() -> {
			// The tap is repeated on each poll because the rows may not react until the access
			// check has returned.
			hub.findViewById(id).performClick();
			return message.equals(ShadowToast.getTextOfLatestToast());
		});
		assertNull(shadowOf(hub).getNextStartedActivity());
		// Without this reset, a second call with the same message would match the stale toast on
		// its first poll and prove nothing.
		ShadowToast.reset();
	}

	@Test
	public void changedMobileShowsOnTheDormPage() {
		DormRepairMain hub = openDorm("A1001", "abc123", "宿舍信息报修");
		hub.findViewById(R.id.dormrepair_mydorm_phone).performClick();
		// The intent is peeked before next() consumes it, because receiveResult below needs the
		// same intent.
		Intent intent = shadowOf(hub).peekNextStartedActivity();
		UpdateUserInfo edit = next(hub);
		// The edit screen starts with the mobile number the dorm page shows.
		assertEquals("13912345678", ((EditText) edit.findViewById(R.id.edt_column_value)).getText().toString());
		((EditText) edit.findViewById(R.id.edt_column_value)).setText("13700001111");
		edit.findViewById(R.id.img_update_userinfo_done).performClick();
		// The edit screen finishes only after the done tap has been handled, so the wait covers
		// the save.
		waitFor(edit::isFinishing);
		// Hands the edit screen's result code back to the hub as Android would when that screen
		// closes.
		shadowOf(hub).receiveResult(intent, shadowOf(edit).getResultCode(), null);
		waitFor(() -> texts(hub.findViewById(R.id.dormrepair_mydorm_phone)).equals("13700001111"));
		// Also checks that the new number reached the server's employee row, not just the screen.
		assertEquals("13700001111", server.store.employee("A1001").optString("EMPMOBILE"));
	}
}
