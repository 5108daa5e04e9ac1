/*
 * Tests the party hub and the system notice list against the fake server. The hub test opens the
 * fee record, shows the 无资料 placeholders once the fee table is empty, and opens a party notice
 * from its list. The system notice tests check paging, unread marks taken from notice_read, and
 * the search screen, whose result is handed back to the list through the controller. They also
 * check that opening a notice clears its unread mark. started looks at the next started intent
 * without removing it, assertTitleAndPage checks a detail screen's title and web page, and notices
 * gives the expected rows newest first.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The party hub with its fee record and notices, and the system notices: pages, search and reading one. */
public class RecordNoticeTest extends RecordTestCase {

	@Test
	public void partyHubShowsTheFeeRecordAndOpensAPartyNotice() throws Exception {
		// The shortcut row is added before login, because tapTile's login rebuilds the tiles from
		// the user's own list.
		server.store.rows("user_shortcut").add(new JSONObject("{EMPNO:'A1001',FEATUREID:'FL0015'}"));
		Party party = openTile("党务信息");
		// The fee entry exists only while the search tab is shown. After switching to the policy
		// tab it is gone again.
		assertNull(party.findViewById(R.id.layout_party_fee));
		party.findViewById(R.id.img_party_search).performClick();
		party.findViewById(R.id.layout_party_fee).performClick();
		PartyFee fee = next(party);
		JSONObject record = server.store.find("partyfee", "EMPNO", "A1001");
		waitFor(() -> texts(fee.getWindow().getDecorView()).equals(record.optString("UserName") + " | "
				+ record.optString("Sex") + " | " + record.optString("EnGroup") + " | " + record.optString("AtBranch")
				+ " | " + record.optString("FareTime")));
		// With the fee table emptied, reopening the record shows 无资料 in each of the five fields.
		server.store.rows("partyfee").clear();
		party.findViewById(R.id.layout_party_fee).performClick();
		PartyFee none = next(party);
		waitFor(() -> texts(none.getWindow().getDecorView()).equals("无资料 | 无资料 | 无资料 | 无资料 | 无资料"));

		party.findViewById(R.id.img_party_policy).performClick();
		assertNull(party.findViewById(R.id.layout_party_fee));
		party.findViewById(R.id.layout_party_noti).performClick();
		PartyNoticeList notices = next(party);
		ListView list = notices.findViewById(R.id.lv_party_noti_list);
		List<JSONObject> party_notices = notices(true);
		// The whole adapter count is compared with all party notices, so this list loads them in
		// one go.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == party_notices.size());
		JSONObject first = party_notices.get(0);
		assertEquals(first.optString("TITLE") + " | " + first.optString("PUBLISHER"), row(list, 0));
		shadowOf(list).performItemClick(0);
		PartyNoticeDetail detail = next(notices);
		assertTitleAndPage(detail, first);
	}

	@Test
	public void noticesPageWithUnreadMarksAndSearchByTypeDateAndTitle() {
		ActivityController<NoticeList> controller = build(NoticeList.class, tapTile("系统通告"));
		NoticeList notices = controller.get();
		ListView list = notices.findViewById(R.id.lv_notice_list);
		List<JSONObject> all = notices(false);
		waitForRows(list, 20);
		// Each of the first four rows shows title, publisher and date with slashes. The new-mark
		// image is visible unless notice_read holds the notice's ID.
		for (int i = 0; i < 4; i++) {
			JSONObject notice = all.get(i);
			assertEquals(notice.optString("TITLE") + " | " + notice.optString("PUBLISHER") + " | "
					+ notice.optString("PUBLISHDATA").replace('-', '/'), row(list, i));
			boolean read = server.store.where("notice_read", "ID", notice.optString("ID")).size() > 0;
			assertEquals(read ? View.INVISIBLE : View.VISIBLE, rowView(list, i).findViewById(R.id.img_noti_new).getVisibility());
		}
		scrollToEnd(list);
		waitForRows(list, all.size());

		// Search: the types come from the notices; a type, a day and a word narrow the list.
		JSONObject wanted = all.get(5);
		// The search screen is started for a result. The same intent is used both to build it and
		// to hand its result back to the list.
		notices.findViewById(R.id.img_edu_train).performClick();
		Intent ask = shadowOf(notices).getNextStartedActivity();
		NoticeSearch search = Robolectric.buildActivity(NoticeSearch.class, ask).setup().get();
		Spinner types = search.findViewById(R.id.spin_type);
		waitFor(() -> types.getAdapter() != null);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < types.getCount(); i++) {
			shown.add(types.getItemAtPosition(i).toString());
		}
		// The spinner offers --ALL-- followed by the notice types.
		assertEquals(List.of("--ALL--", "人事公告", "福利公告", "行政公告"), shown);
		types.setSelection(shown.indexOf(wanted.optString("TYPE")));
		pickDate(search, R.id.img_end_date, LocalDate.parse(wanted.optString("PUBLISHDATA")));
		((EditText) search.findViewById(R.id.edt_title)).setText(wanted.optString("TITLE").substring(2, 4));
		search.findViewById(R.id.img_search).performClick();
		assertTrue(search.isFinishing());
		// The result is delivered between pause and resume, the same way the platform calls
		// onActivityResult before the list resumes.
		controller.pause();
		shadowOf(notices).receiveResult(ask, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		controller.resume();
		waitForRows(list, 1);
		assertEquals(wanted.optString("TITLE"), row(list, 0).split(" \\| ")[0]);
	}

	@Test
	public void openingANoticeMarksItReadAndShowsItsPage() {
		ActivityController<NoticeList> controller = build(NoticeList.class, tapTile("系统通告"));
		NoticeList notices = controller.get();
		ListView list = notices.findViewById(R.id.lv_notice_list);
		waitForRows(list, 20);
		JSONObject first = notices(false).get(0);
		assertEquals(View.VISIBLE, rowView(list, 0).findViewById(R.id.img_noti_new).getVisibility());
		// A notice the server no longer has opens nothing, and the list takes taps again.
		server.store.rows("notice").remove(first);
		shadowOf(list).performItemClick(1);
		waitFor(list::isEnabled);
		assertFalse(started(notices, PartyNoticeDetail.class));
		server.store.rows("notice").add(first);
		shadowOf(list).performItemClick(1);
		waitFor(() -> started(notices, PartyNoticeDetail.class));
		// The list is paused and stopped before the detail is checked, as when one screen covers
		// another.
		controller.pause().stop();
		assertTitleAndPage(next(notices), first);
		assertTrue(list.isEnabled());
		// Back on the list, the notice no longer carries the unread mark.
		controller.restart().resume();
		waitFor(() -> rowView(list, 0).findViewById(R.id.img_noti_new).getVisibility() == View.INVISIBLE);
		// After returning, the list holds the first page of 20 notices again.
		assertEquals(20, list.getAdapter().getCount() - 1);
	}

	private static boolean started(Activity from, Class<?> screen) {
		// peekNextStartedActivity reads the intent without taking it off the queue, so the same
		// intent can later be opened.
		return shadowOf(from).peekNextStartedActivity().getComponent().getClassName().equals(screen.getName());
	}

	private static void assertTitleAndPage(Activity detail, JSONObject notice) {
		assertEquals(notice.optString("TITLE"), texts(detail.findViewById(R.id.tv_notice_title)));
		String page = shadowOf((WebView) detail.findViewById(R.id.wv_noti_content)).getLastLoadedUrl();
		assertTrue(page, page.matches("http://127.0.0.1:\\d+/page/" + notice.optString("CONTENT").replaceAll(".*/", "")));
	}

	/** The system or party notices, newest first. */
	private List<JSONObject> notices(boolean party) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : server.store.rows("notice")) {
			if (row.optBoolean("PARTY") == party) {
				rows.add(row);
			}
		}
		// PUBLISHDATA is compared as text, in descending order, which sorts yyyy-MM-dd dates
		// newest first.
		rows.sort((a, b) -> b.optString("PUBLISHDATA").compareTo(a.optString("PUBLISHDATA")));
		return rows;
	}
}
