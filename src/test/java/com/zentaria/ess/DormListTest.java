/*
 * Checks the waiting-for-acceptance list and the repair history list of both variants, each opened
 * from the hub through openList. openList uses tap(), which repeats the click until a screen is
 * started, because the hub's repair rows wait for the access check. The system-variant tests
 * reshape server data first: they copy a stored order ten times to force a second page, or point
 * the app at a garbled reply to test a refresh. Row counts and joined texts are polled with
 * waitFor because every page loads in the background.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;

/** The lists of repairs waiting for my check and of my repair history, both variants. */
public class DormListTest extends DormTestCase {

	@Test
	public void sysWaitingListPagesByTenAndOpensTheDetail() throws Exception {
		for (int i = 0; i < 10; i++) {
			// Each copy is parsed from the stored order's text, so changing LISTNO leaves WX1001
			// itself untouched.
			JSONObject order = new JSONObject(server.store.find("repair", "LISTNO", "WX1001").toString());
			// The ten copies get numbers WX2100 to WX2109 and are inserted at the front of the
			// repair rows.
			server.store.rows("repair").add(0, order.put("LISTNO", "WX2" + (100 + i)));
		}
		DormRepairMain hub = openDorm("A1001", "abc123", "宿舍信息报修");
		DormRepairChecklist list = openList(hub, R.id.dormrepair_pairpage_checkResult);
		ListView rows = list.findViewById(R.id.dormrepair_check_listview);
		// After the first load the adapter must hold 11 entries.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 11);
		assertTrue(texts(rows), texts(rows).startsWith("水管漏水 | WX1002 | 2024-05-08 20:30:00 | 待验收 | 我要验收"));
		// Scrolling to entry 10 reaches the end of the list, which loads the next page and raises
		// the count to 13.
		rows.setSelection(10);
		waitFor(() -> rows.getAdapter().getCount() == 13);
		// Entry 12 is the last copy, WX2109, as the detail check below confirms.
		shadowOf(rows).performItemClick(12);
		DormRepairCheckDetail detail = next(list);
		assertEquals("WX2109 | 我要验收", detail.repairNumber + " | " + detail.checkState);
	}

	@Test
	public void sysHistoryShowsCachedListWhenTheReplyIsGarbled() {
		DormRepairHistoryList list = openList(openDorm("A1001", "abc123", "宿舍信息报修"), R.id.dormrepair_pairpage_querylist);
		ListView rows = list.findViewById(R.id.dormrepair_repairItem_listview);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5);
		String shown = texts(rows);
		assertTrue(shown, shown.startsWith("门窗 | WX1004 | 2024-05-10 08:45:00 | 未完工 | 未完工 | 水管漏水 | WX1002"));
		// The app reads its server address from this property, so the next refresh gets a reply it
		// cannot parse.
		System.setProperty("ess.server_url", System.getProperty("ess.server_url").replace("/ess", "/page/garbled"));
		pull(rows);
		// A failed refresh must leave the earlier rows on screen unchanged.
		waitFor(() -> texts(rows).equals(shown));
	}

	@Test
	public void szListsShowWaitingRepairsAndHistory() {
		SZDormRepairMain hub = openDorm("B2001", "pass88", "深圳宿舍报修");
		SZDormRepairCheckList waiting = openList(hub, R.id.dormrepair_pairpage_checkResult);
		ListView rows = waiting.findViewById(R.id.dormrepair_check_listview);
		// The Shenzhen rows label each repair as category-subcategory and show the two waiting
		// repairs.
		waitFor(() -> texts(rows).equals("门窗家具-门锁 | WX1006 | 2024-05-09 07:50:00 | 待验收 | 我要验收"
				+ " | 水电维修-灯具 | WX1005 | 2024-05-07 19:20:00 | 待验收 | 我要验收"));
		SZDormRepairHistoryList history = openList(hub, R.id.dormrepair_pairpage_querylist);
		ListView all = history.findViewById(R.id.dormrepair_repairItem_listview);
		waitFor(() -> texts(all).endsWith("水电维修-水龙头 | WX1007 | 2024-04-02 10:10:00 | 已验收 | 已验收"));
		// Item 3 is the accepted WX1007, so its detail must read the accepted state.
		shadowOf(all).performItemClick(3);
		SZDormRepairCheckDetail detail = next(history);
		assertEquals("WX1007 | 已验收", detail.repairNumber + " | " + detail.checkState);
	}

	/** Pulls the list down from its top, as a user asks for a refresh. */
	private static void pull(ListView rows) {
		// The press goes down at y 10, near the top of the list.
		rows.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The release comes 100 ms later at y 200, a 190-pixel downward drag.
		rows.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 200, 0));
		// The pull-to-refresh header's text must now be the first visible text in the list.
		assertTrue(texts(rows).startsWith("下拉刷新"));
	}

	/** Taps the hub's button and returns the list it opens. */
	private static <T extends Activity> T openList(Activity hub, int id) {
		// The access check must pass before the tap starts anything, so tap() keeps clicking until
		// a screen is started.
		tap(hub, id);
		return next(hub);
	}
}
