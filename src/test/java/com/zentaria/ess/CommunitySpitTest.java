package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The spit board, from the service hub. */
public class CommunitySpitTest extends CommunityTestCase {

	private Spit spit;
	private ListView wall;

	private void openWall(ESSActivity main, int rows) {
		CustomerService service = openService(main);
		tap(service.findViewById(R.id.layout_spit));
		spit = next(service);
		wall = page(0).findViewById(R.id.lv_spit_list);
		waitFor(() -> wall.getAdapter() != null && wall.getAdapter().getCount() == rows + 1);
	}

	@Test
	public void postShowsOnTheWallAndInMyHistory() throws Exception {
		openWall(logIn(EMP, PASSWORD), 4);
		EditText input = page(0).findViewById(R.id.edt_spit1);
		tap(page(0).findViewById(R.id.btn_spit_send1));
		assertEquals(str(R.string.advice_content_empty), toast());
		input.setText("电梯又坏了");
		ListView history = page(1).findViewById(R.id.lv_spit_list);
		int historyRows = history.getAdapter().getCount();
		synchronized (server.store) {
			tap(page(0).findViewById(R.id.btn_spit_send1));
		}
		awaitWorkers();
		// The post's reloads start now; both lists keep the rows they show until a page reaches the screen.
		synchronized (server.store) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		awaitWorkers();
		assertEquals(5, wall.getAdapter().getCount());
		assertEquals(historyRows, history.getAdapter().getCount());
		waitFor(() -> wall.getAdapter().getCount() == 6);
		assertEquals(str(R.string.add_advice_succeeded), toast());
		assertTrue(texts(row(wall, "电梯又坏了")).startsWith("王磊 | 电梯又坏了"));

		tap(row(wall, "宿舍热水").findViewById(R.id.lay_expand_all));
		SpitExpandAll all = next(spit);
		assertTrue(texts(all.findViewById(R.id.txt_expand_all)).endsWith("大家只能去别的楼层排队。"));

		tap(spit.findViewById(R.id.layout_add_spit));
		ListView mine = page(1).findViewById(R.id.lv_spit_list);
		waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 3);
		assertTrue(texts(mine), texts(mine).startsWith("王磊 | 电梯又坏了"));
		assertTrue(texts(row(mine, "宿舍热水")).endsWith("2024-05-04 23:05:00 | 1"));
	}

	@Test
	public void likeAndUnlikeMoveTheCountAndTheMark() throws Exception {
		openWall(logIn(EMP, PASSWORD), 4);
		tapRow("食堂", R.id.lay_spit_support);
		waitFor(() -> texts(row(wall, "食堂")).endsWith("| 2 | +1"));
		assertEquals(R.drawable.spit_support_clicked, mark("食堂"));
		assertEquals(2, server.store.where("spit_support", "SPITID", "1").size());

		tapRow("食堂", R.id.lay_spit_support);
		waitFor(() -> str(R.string.spit_unsupport_success).equals(toast()));
		assertTrue(texts(row(wall, "食堂")).contains("| 1 |"));
		assertEquals(R.drawable.spit_support, mark("食堂"));

		// The row menu's praise likes it again.
		tapRow("食堂", R.id.lay_spit_info);
		tap(popup().findViewById(R.id.img_spit_praise));
		waitFor(() -> server.store.where("spit_support", "SPITID", "1").size() == 2);

		// Liked meanwhile elsewhere: the stand-in refuses a second like and the count stays.
		server.store.rows("spit_support").add(new JSONObject().put("SPITID", "4").put("EMPNO", EMP));
		tapRow("停车场", R.id.lay_spit_support);
		waitFor(() -> str(R.string.spit_support_fail).equals(toast()));
		assertTrue(texts(row(wall, "停车场")).endsWith("| 0"));
	}

	@Test
	public void commentAndCopyFromTheRowMenu() throws Exception {
		openWall(logIn(EMP, PASSWORD), 4);
		tapRow("停车场", R.id.lay_spit_info);
		tap(popup().findViewById(R.id.img_spit_copy));
		assertEquals("复制成功", toast());
		assertEquals("停车场的灯坏了好几盏。",
				((ClipboardManager) spit.getSystemService("clipboard")).getText().toString());

		tapRow("停车场", R.id.lay_spit_info);
		tap(popup().findViewById(R.id.img_spit_comment));
		EditText comment = page(0).findViewById(R.id.edt_spit);
		assertTrue(comment.isShown());
		assertEquals("回复张伟:", comment.getHint().toString());
		comment.setText("物业已经报修了");
		Object shownHistory = ((android.widget.HeaderViewListAdapter) page(1).<ListView>findViewById(R.id.lv_spit_list)
				.getAdapter()).getWrappedAdapter();
		tap(page(0).findViewById(R.id.btn_spit_send));
		waitFor(() -> str(R.string.spit_comment_success).equals(toast()));
		assertEquals("物业已经报修了", server.store.where("spit_comment", "SPITID", "4").get(0).optString("SPITINFO"));
		// Both lists reload from their first page, my history included.
		ListView mine = page(1).findViewById(R.id.lv_spit_list);
		waitFor(() -> mine.getAdapter() instanceof android.widget.HeaderViewListAdapter
				&& ((android.widget.HeaderViewListAdapter) mine.getAdapter()).getWrappedAdapter() != shownHistory);
		assertEquals(2, mine.getCount());
	}

	@Test
	public void wallLoadsMorePagesAndRefreshesEvenWhenEmpty() throws Exception {
		for (int i = 5; i <= 26; i++) {
			server.store.rows("spit").add(new JSONObject().put("SPITID", String.valueOf(i)).put("EMPNO", "A1001")
					.put("SPITINFO", "第" + i + "条").put("CREATEDATE", "2024-06-01 08:00:00"));
		}
		openWall(startApp(), 20);
		// A page lost to a network error is asked for again by the next scroll.
		String url = loseNetwork();
		wall.setSelection(20);
		waitFor(() -> str(R.string.task_err_msg).equals(toast()));
		System.setProperty("ess.server_url", url);
		wall.setSelection(20);
		waitFor(() -> wall.getAdapter().getCount() == 27);
		assertTrue(texts(row(wall, "食堂")).startsWith("李明"));
		// A refresh leaves the shown rows alone until its first page reaches the screen.
		synchronized (server.store) {
			pull(wall);
		}
		awaitWorkers();
		assertEquals(27, wall.getAdapter().getCount());
		waitFor(() -> wall.getAdapter().getCount() == 21);

		server.store.rows("spit").clear();
		// The stand-in holds its reply until the pulled-down header is laid out, as on a device.
		synchronized (server.store) {
			pull(wall);
		}
		// The empty page comes with the loader's message, so wait for the screen.
		waitFor(() -> page(0).findViewById(R.id.tv_no_data).isShown());
		assertEquals(1, wall.getAdapter().getCount());
	}

	/** Waits until the app's worker threads have ended, without letting their messages reach the screen. */
	private static void awaitWorkers() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (appThreadsRunning()) {
			assertTrue("timed out waiting for the app", System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
	}

	/** Taps a view of the row showing this text, past the double-click guard. */
	private void tapRow(String text, int viewId) throws InterruptedException {
		Thread.sleep(850);
		tap(row(wall, text).findViewById(viewId));
	}

	/** The like icon's drawable on the row showing this text. */
	private int mark(String text) {
		return shadowOf(((ImageView) row(wall, text).findViewById(R.id.img_support)).getDrawable()).getCreatedFromResId();
	}

	private static View popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}

	/** The wall (0) or my history (1): the pager's page with or without the posting bar. */
	private View page(int index) {
		ViewGroup pager = spit.findViewById(R.id.pager_function);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if ((pager.getChildAt(i).findViewById(R.id.edt_spit1) == null) == (index == 1)) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + index);
	}

	/** Pulls the list down from its top. */
	static void pull(ListView list) {
		for (int i = 0; i < 50 && list.getFirstVisiblePosition() > 0; i++) {
			list.scrollListBy(-list.getHeight());
			shadowOf(Looper.getMainLooper()).idle();
		}
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 300, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}
}
