/*
 * Tests for checking a finished dorm repair in two variants, each opened with its own login and
 * tile through openDorm. openWaiting goes from a hub to its waiting list and then to one row's
 * detail. The tests read the order's fields, logs and photos, pass or fail the repair, and then
 * check the server store, the result code and the history or waiting lists. A test that needs a
 * screen's result keeps the Intent returned by tap and passes it to receiveResult, so the earlier
 * screen sees the outcome.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Checking a finished repair: detail, logs and photos, then pass or fail, both variants. */
public class DormCheckTest extends DormTestCase {

	@Test
	public void sysPassWithRatingLeavesTheWaitingList() throws Exception {
		// Setting WX1002's STATUS to "1" leaves WX1001 as the only order waiting, so the count
		// reads "1".
		server.store.find("repair", "LISTNO", "WX1002").put("STATUS", "1");
		DormRepairMain hub = openDorm("A1001", "abc123", "宿舍信息报修");
		waitFor(() -> texts(hub.findViewById(R.id.dormrepair_pairpage_resultCount)).equals("1")
				&& "WX1001".equals(hub.checkResultParts[1]));
		// The Intent is kept to deliver the detail's result back to the hub later.
		Intent opened = tap(hub, R.id.dormrepair_pairpage_checkResult);
		DormRepairCheckDetail detail = next(hub);
		waitFor(() -> detail.photoExtendIcon.getVisibility() == View.VISIBLE && detail.mendList.getAdapter() != null);
		assertEquals("WX1001 | 2024-05-06 09:12:00 | 一般 | 灯具-灯管不亮 | 宿舍灯管不亮 | 3栋502", detail.numberEdit.getText() + " | "
				+ detail.timeEdit.getText() + " | " + detail.ugcDegreeEdit.getText() + " | " + detail.categoryEdit.getText()
				+ " | " + detail.descriptionEdit.getText() + " | " + detail.locationEdit.getText());
		// The logs load when their title is clicked.
		detail.mendTitle.performClick();
		waitFor(() -> texts(detail.mendList).equals("已派工 | 2024-05-06 10:00:00 | 陈师傅 | 维修完成 | 2024-05-06 15:30:00 | 陈师傅"));
		// An order with no earlier failure keeps its unqualified area hidden.
		assertEquals(View.GONE, detail.unqualifyArea.getVisibility());

		detail.photoExtendIcon.performClick();
		// The grid shows four thumbnails; tapping the fourth opens the viewer at item 6 of 7.
		waitFor(() -> detail.photoGrid.getChildCount() == 4);
		detail.photoGrid.getChildAt(3).performClick();
		ViewPager photos = next(detail).findViewById(R.id.viewpager);
		assertEquals("6 of 7", photos.getCurrentItem() + " of " + photos.getAdapter().getCount());

		// The rating of 4 is stored as SATISFACTION, and STATUS "4" marks the order as passed, as
		// in the SZ pass test.
		detail.ratingBar.setRating(4);
		detail.satisfyArea.performClick();
		detail.satisfyDescEdit.setText("修得很快");
		detail.successButton.performClick();
		waitForDialog("验收成功").findViewById(R.id.notify_known).performClick();
		assertTrue(detail.isFinishing());
		JSONObject order = server.store.find("repair", "LISTNO", "WX1001");
		assertEquals("4 | 4 | 修得很快", order.getString("STATUS") + " | " + order.getString("SATISFACTION") + " | "
				+ order.getString("DESCRIBE"));
		// The detail's result code is delivered to the hub, which then hides the result area
		// because no order is left waiting.
		shadowOf(hub).receiveResult(opened, shadowOf(detail).getResultCode(), null);
		waitFor(() -> hub.findViewById(R.id.dormrepair_pairpage_resultArea).getVisibility() == View.INVISIBLE);
		tap(hub, R.id.dormrepair_pairpage_checkResult);
		DormRepairChecklist list = next(hub);
		waitFor(() -> list.findViewById(R.id.dormrepair_check_nodata).getVisibility() == View.VISIBLE);
	}

	@Test
	public void sysPassRefusedByTheServerShowsTheFailure() throws Exception {
		DormRepairCheckDetail detail = openWaiting(openDorm("A1001", "abc123", "宿舍信息报修"), 2);
		waitFor(() -> detail.numberEdit.getText().toString().equals("WX1001"));
		// The status changes after the detail has loaded, so the server refuses the pass and the
		// detail stays open.
		server.store.find("repair", "LISTNO", "WX1001").put("STATUS", "5");
		detail.successButton.performClick();
		waitForDialog("提交验收信息失败").findViewById(R.id.notify_known).performClick();
		assertFalse(detail.isFinishing());
	}

	@Test
	public void sysFailWithPhotoAfterTheWarningShowsInFailHistory() throws Exception {
		DormRepairMain hub = openDorm("A1001", "abc123", "宿舍信息报修");
		DormRepairCheckDetail detail = openWaiting(hub, 1);
		// Waits for times to reach 2 and for the failure list to be filled before reading it.
		waitFor(() -> detail.times == 2 && detail.unqualifyList.getAdapter() != null);
		assertEquals("水管漏水 | 待验收", texts(detail.themeText) + " | " + texts(detail.repairStateText));
		detail.unqualifyTitle.performClick();
		waitFor(() -> texts(detail.unqualifyList).equals("仍然漏水 | 2024-05-09 18:00:00 | 接口处还在滴水 | 2024-05-11 19:00:00"));
		Intent opened = tap(detail, R.id.dormrepair_detail_fail);
		ActivityController<DormRepairReback> screen = nextController(detail);
		DormRepairReback reback = screen.get();
		reback.reasonEdit.setText("接口处仍在渗水");
		GridView grid = reback.findViewById(R.id.grd_reback_photo);
		// Picks one photo through the grid's first cell; the adapter count then becomes 2.
		pickPhoto(screen, r -> shadowOf(grid).performItemClick(0), 0xff884422);
		waitFor(() -> grid.getAdapter().getCount() == 2);

		View commit = reback.findViewById(R.id.dormrepair_commit);
		commit.performClick();
		// The repeated-failure warning's wait button cancels the commit but leaves the button
		// clickable for a second try.
		waitForDialog("多次验收不通过").findViewById(R.id.notify_commit_wait).performClick();
		assertTrue(commit.isClickable());
		commit.performClick();
		waitForDialog("多次验收不通过").findViewById(R.id.notify_commit_now).performClick();
		waitForDialog("已提交验收不通过").findViewById(R.id.notify_known).performClick();
		assertNull(dialogWith(reback.getString(R.string.dormrepair_commit_fail)));
		// Result code 217 from the reback screen, delivered to the detail, makes the detail
		// finish.
		assertEquals(217, shadowOf(reback).getResultCode());
		shadowOf(detail).receiveResult(opened, 217, null);
		assertTrue(detail.isFinishing());
		// Index 2 is the failure record this test adds, after the order's earlier ones.
		JSONObject fail = server.store.where("repair_fail", "LISTNO", "WX1002").get(2);
		assertEquals("接口处仍在渗水 | 1", fail.getString("REASON") + " | " + fail.getJSONArray("IMAGES").length());

		tap(hub, R.id.dormrepair_pairpage_querylist);
		DormRepairHistoryList history = next(hub);
		ListView rows = history.findViewById(R.id.dormrepair_repairItem_listview);
		waitFor(() -> texts(rows).contains("WX1002 | 2024-05-08 20:30:00 | 未完工"));
		// Position 2 in the history is WX1002, now shown as not completed.
		shadowOf(rows).performItemClick(2);
		DormRepairCheckDetail again = next(history);
		waitFor(() -> again.unqualifyList.getAdapter() != null);
		again.unqualifyTitle.performClick();
		waitFor(() -> texts(again.unqualifyList).contains("接口处还在滴水 | 2024-05-11 19:00:00 | 接口处仍在渗水"));
	}

	@Test
	public void szPassAfterViewingAPhotoFullScreen() throws Exception {
		SZDormRepairCheckDetail detail = openWaiting(openDorm("B2001", "pass88", "深圳宿舍报修"), 2);
		waitFor(() -> detail.numberEdit.getText().toString().equals("WX1005") && detail.mendList.getAdapter() != null);
		assertEquals("2024-05-07 19:20:00 | 水电维修/灯具 | 阳台灯不亮", detail.timeEdit.getText() + " | "
				+ detail.categoryEdit.getText() + " | " + detail.descriptionEdit.getText());
		waitFor(() -> detail.photoArea.getVisibility() == View.VISIBLE);
		detail.photoTwo.performClick();
		ViewPager photos = next(detail).findViewById(R.id.viewpager);
		assertEquals("1 of 2", photos.getCurrentItem() + " of " + photos.getAdapter().getCount());

		detail.successButton.performClick();
		waitForDialog("验收成功").findViewById(R.id.notify_known).performClick();
		// The SZ detail reports 205 and stores STATUS "4" for a pass.
		assertEquals(205, shadowOf(detail).getResultCode());
		assertEquals("4", server.store.find("repair", "LISTNO", "WX1005").getString("STATUS"));
	}

	@Test
	public void szFailWithAReasonShowsInFailHistory() {
		SZDormRepairMain hub = openDorm("B2001", "pass88", "深圳宿舍报修");
		SZDormRepairCheckDetail detail = openWaiting(hub, 1);
		waitFor(() -> detail.numberEdit.getText().toString().equals("WX1006"));
		assertEquals("门窗家具-门锁", texts(detail.themeView));
		detail.failButton.performClick();
		Dialog reasons = waitForDialog("维修质量差");
		// The parent of the radio buttons lists the three reasons; radio1 is the second one.
		assertEquals("问题未解决 | 维修质量差 | 现场未清理", texts((View) reasons.findViewById(R.id.radio0).getParent()));
		reasons.findViewById(R.id.radio1).performClick();
		reasons.findViewById(R.id.tv_confirm).performClick();
		waitForDialog("已提交验收不通过").findViewById(R.id.notify_known).performClick();
		assertEquals(205, shadowOf(detail).getResultCode());

		tap(hub, R.id.dormrepair_pairpage_querylist);
		SZDormRepairHistoryList history = next(hub);
		ListView rows = history.findViewById(R.id.dormrepair_repairItem_listview);
		waitFor(() -> texts(rows).startsWith("门窗家具-门锁 | WX1006 | 2024-05-09 07:50:00 | 未完工"));
		shadowOf(rows).performItemClick(1);
		SZDormRepairCheckDetail again = next(history);
		waitFor(() -> again.unqualifyList.getAdapter() != null);
		again.unqualifyTitleLayout.performClick();
		waitFor(() -> texts(again.unqualifyList).startsWith("维修质量差 | "));
	}

	/** Opens the waiting list from the hub and the detail of its row at this position. */
	private static <T extends Activity> T openWaiting(Activity hub, int row) {
		// Opens the waiting list from the hub's check-result button.
		tap(hub, R.id.dormrepair_pairpage_checkResult);
		Activity list = next(hub);
		ListView rows = list.findViewById(R.id.dormrepair_check_listview);
		// Waits until the list holds more rows than the position, so the item click has a row to
		// hit.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > row);
		shadowOf(rows).performItemClick(row);
		return next(list);
	}
}
