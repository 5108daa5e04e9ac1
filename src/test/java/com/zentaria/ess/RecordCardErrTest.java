/*
 * Checks CardErr and the older error screen against the test server's card and unwork rows.
 * monthRows supplies the expected rows for a date's month, and waitForRows and row read the lists.
 * Each list shows 20 rows first, and scrolling to the end asks for more. Both tabs share one date
 * range set through pickDate, so a new range reloads both lists.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.LocalDate;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Card swipes and attendance errors: two tabs over one date range, each paging on its own. */
public class RecordCardErrTest extends RecordTestCase {

	@Test
	public void checkInTileOpensTheCardTabAndBothTabsPage() throws Exception {
		// The check-in tile opens on tab 0, which is marked by the card bar being visible.
		CardErr screen = openTile("打卡记录");
		ViewPager pager = screen.findViewById(R.id.card_err_pager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.img_bar_card).getVisibility());
		ListView cards = screen.findViewById(R.id.lv_checkin);
		List<JSONObject> month = monthRows("card", "CARDTIME", LocalDate.now());
		waitForRows(cards, 20);
		JSONObject first = month.get(0);
		assertEquals(first.optString("CARDWEEK") + " | " + first.optString("CARDTIME") + " | "
				+ first.optString("CARDTYPE"), row(cards, 0));
		// The week column must match the weekday of CARDTIME's first ten characters, the date
		// part.
		assertEquals(weekday(LocalDate.parse(first.optString("CARDTIME").substring(0, 10))), first.optString("CARDWEEK"));
		// A page lost to a network error is asked for again by the next scroll.
		String url = loseNetwork();
		scrollToEnd(cards);
		waitFor(() -> screen.getString(R.string.task_err_msg).equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("ess.server_url", url);
		scrollToEnd(cards);
		waitForRows(cards, month.size());

		// Switching to tab 1 swaps which underline bar is visible; the error list pages in the
		// same way, with 20 rows first and the rest on scroll.
		pager.setCurrentItem(1);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.img_bar_err).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.img_bar_card).getVisibility());
		ListView errors = screen.findViewById(R.id.lv_err_record);
		List<JSONObject> errorRows = monthRows("unwork", "UNWORKDATE", LocalDate.now());
		waitForRows(errors, 20);
		scrollToEnd(errors);
		waitForRows(errors, errorRows.size());
	}

	@Test
	public void oldErrorScreenQueriesThePickedDays() {
		logIn("A1001", "abc123");
		ErrRecord_old screen = Robolectric.buildActivity(ErrRecord_old.class).setup().get();
		ListView errors = screen.findViewById(R.id.lv_err_record);
		// Days 6 to 8 of the current month; the date labels show year/month/day with no zero
		// padding.
		LocalDate from = LocalDate.now().withDayOfMonth(6);
		LocalDate to = from.withDayOfMonth(8);
		pickDate(screen, R.id.img_start_date, from);
		pickDate(screen, R.id.img_end_date, to);
		assertEquals(from.getYear() + "/" + from.getMonthValue() + "/6 | " + to.getYear() + "/" + to.getMonthValue() + "/8",
				texts(screen.findViewById(R.id.tv_start_date)) + " | " + texts(screen.findViewById(R.id.tv_end_date)));
		// Expected count: this month's unwork rows whose ISO date, the first ten characters, falls
		// between from and to inclusive; ISO dates compare correctly as text.
		long inRange = monthRows("unwork", "UNWORKDATE", from).stream().map(row -> row.optString("UNWORKDATE").substring(0, 10))
				.filter(day -> day.compareTo(from.toString()) >= 0 && day.compareTo(to.toString()) <= 0).count();
		waitForRows(errors, (int) inRange);
	}

	@Test
	public void memberCentreCheckInTileOpensTheCardTab() {
		ESSActivity main = logIn("A1001", "abc123");
		main.findViewById(R.id.layout_more_service).performClick();
		MemberCenter center = next(main);
		View root = center.getWindow().getDecorView();
		waitFor(() -> withText(root, "打卡记录") != null);
		((ViewGroup) withText(root, "打卡记录").getParent()).getChildAt(0).performClick();
		CardErr screen = next(center);
		assertEquals(0, ((ViewPager) screen.findViewById(R.id.card_err_pager)).getCurrentItem());
		assertEquals("打卡记录", texts(screen.findViewById(R.id.tv_title)));
	}

	@Test
	public void errorTileOpensTheErrorTabAndADateRangeReloadsBothTabs() throws Exception {
		// Adding FL0008 to A1001's shortcuts puts the error tile on the main screen so that
		// openTile can find it.
		server.store.rows("user_shortcut").add(new JSONObject("{EMPNO:'A1001',FEATUREID:'FL0008'}"));
		CardErr screen = openTile("刷卡异常");
		// The error tile opens on tab 1, not on the card tab.
		assertEquals(1, ((ViewPager) screen.findViewById(R.id.card_err_pager)).getCurrentItem());
		ListView cards = screen.findViewById(R.id.lv_checkin);
		ListView errors = screen.findViewById(R.id.lv_err_record);
		waitForRows(errors, 20);
		JSONObject first = monthRows("unwork", "UNWORKDATE", LocalDate.now()).get(0);
		String head = first.optString("UNWORKWEEK") + " | " + first.optString("UNWORKDATE") + " | "
				+ first.optString("WORKCLASS") + " | " + first.optString("UNWORKTYPE");
		assertEquals(head, row(errors, 0));
		shadowOf(errors).performItemClick(1);
		// After the click, the first row also shows the on- and off-work times; trailing
		// separators are stripped because either time may be empty.
		assertEquals((head + " | " + first.optString("ONWORKTIME") + " | " + first.optString("OFFWORKTIME"))
				.replaceAll("( \\| )+$", ""), row(errors, 0));

		// last is the final day of the previous month, found as day 1 of this month minus one day.
		LocalDate last = LocalDate.now().withDayOfMonth(1).minusDays(1);
		settle();
		pickDate(screen, R.id.img_start_date, last.withDayOfMonth(1));
		pickDate(screen, R.id.img_end_date, last);
		// For the new range, both lists show all of last month's rows; the first row of each is
		// matched on the yyyy-MM- prefix, the first eight characters of the date.
		waitForRows(cards, monthRows("card", "CARDTIME", last).size());
		waitForRows(errors, monthRows("unwork", "UNWORKDATE", last).size());
		assertTrue(row(cards, 0).contains(last.toString().substring(0, 8)));
		assertTrue(row(errors, 0).contains(last.toString().substring(0, 8)));
	}
}
