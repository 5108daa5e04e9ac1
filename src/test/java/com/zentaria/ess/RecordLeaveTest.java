/*
 * Checks the leave screen against the fake server: the current month's leave rows in pages of 20,
 * a row that expands on tap to show its times and reason, the year's overtime and 调休 sums, and the
 * rest-hour summary with the screen it opens. The second test keeps the activity controller so it
 * can take the screen through pause, stop, restart and resume. After a custom range and after a
 * rejected date, this shows the screen returning to the month's first page and its date labels.
 * sum totals amounts as BigDecimal so the expected text matches the screen's number format.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Leave records: the month's list page by page, a row's details, the yearly sums and the rest hours. */
public class RecordLeaveTest extends RecordTestCase {

	@Test
	public void monthListPagesExpandsAndShowsYearAndRestHours() {
		Leave leave = openTile("请假信息");
		ListView list = leave.findViewById(R.id.lv_leave_hour);
		List<JSONObject> month = monthRows("leave", "BEGINTIME", LocalDate.now());
		waitForRows(list, 20);
		JSONObject first = month.get(0);
		// BEGINTIME holds a date and time. Its first 10 characters are the ISO date, used for the
		// weekday and, with dashes turned into slashes, for the date shown.
		LocalDate day = LocalDate.parse(first.optString("BEGINTIME").substring(0, 10));
		String date = first.optString("BEGINTIME").substring(0, 10).replace('-', '/');
		String head = weekday(day) + " | " + date + " | " + first.optString("LEAVEHOURS") + "H | "
				+ first.optString("LEAVETYPE");
		assertEquals(head, row(list, 0));
		// Item position 1 is data row 0, because row() counts past the header. The expanded row
		// adds the begin date and time, the end time and, on a new line, the reason.
		shadowOf(list).performItemClick(1);
		assertEquals(head + " | " + date + " " + first.optString("BEGINTIME").substring(11) + " ~ "
				+ first.optString("ENDTIME").replace('-', '/') + "\n" + first.optString("LEAVEREASON"), row(list, 0));

		scrollToEnd(list);
		waitForRows(list, month.size());
		// Once every page has loaded, a pull-down brings the list back to its 20-row first page.
		pullDown(list);
		waitForRows(list, 20);

		String year = String.valueOf(LocalDate.now().getYear());
		// The overtime box shows the year, all of A1001's overtime hours in the year, and the
		// hours of leave typed 调休.
		assertEquals(year + " | " + sum("overtime", "OVERTIMEDATE", "TOTALHOURS", year, null) + "H | "
				+ sum("leave", "BEGINTIME", "LEAVEHOURS", year, "调休") + "H",
				texts(leave.findViewById(R.id.ll_overtime)));
		// The rest row is chosen by year alone, and the first match is used.
		JSONObject rest = server.store.where("rest", "RESTYEAR", year).get(0);
		assertEquals(year + " | " + rest.optString("REMAINHOURS") + " H", texts(leave.findViewById(R.id.ll_rest_info)));
		// The summary tap opens RestInfo, which shows the four hour fields of the same rest row,
		// each followed by (H).
		leave.findViewById(R.id.ll_rest_info).performClick();
		RestInfo info = next(leave);
		assertEquals(rest.optString("LASTHOURS") + " (H) | " + rest.optString("RESTHOURS") + " (H) | "
				+ rest.optString("LEAVEHOURS") + " (H) | " + rest.optString("REMAINHOURS") + " (H)",
				texts(info.getWindow().getDecorView()));
	}

	@Test
	public void datePicksReloadAndResumeReturnsToTheMonthsFirstPage() {
		// build keeps the ActivityController so the test can drive the screen's lifecycle by hand.
		ActivityController<Leave> controller = build(Leave.class, tapMenu(R.id.uio_layout_leave));
		Leave leave = controller.get();
		ListView list = leave.findViewById(R.id.lv_leave_hour);
		waitForRows(list, 20);
		// The last day of the previous month: the first of this month minus one day.
		LocalDate last = LocalDate.now().withDayOfMonth(1).minusDays(1);

		scrollToEnd(list);
		waitForRows(list, monthRows("leave", "BEGINTIME", LocalDate.now()).size());
		settle();
		// Back from another screen, the list shows the month's first page again.
		controller.pause().stop().restart().resume();
		waitForRows(list, 20);

		// A start two months ahead is rejected with the date_select_err_1 toast.
		pickDate(leave, R.id.img_start_date, LocalDate.now().plusMonths(2));
		assertEquals(leave.getString(R.string.date_select_err_1), ShadowToast.getTextOfLatestToast());
		// Picking the previous month's first day and then its last day reloads the list with that
		// month's rows.
		pickDate(leave, R.id.img_start_date, last.withDayOfMonth(1));
		pickDate(leave, R.id.img_end_date, last);
		waitForRows(list, monthRows("leave", "BEGINTIME", last).size());
		assertEquals(monthLabels(last), texts((View) leave.findViewById(R.id.tv_start_date).getParent()));
		settle();
		// Back again, the range and its labels are the current month's.
		controller.pause().stop().restart().resume();
		waitForRows(list, 20);
		assertEquals(monthLabels(LocalDate.now()), texts((View) leave.findViewById(R.id.tv_start_date).getParent()));
	}

	/** The sum of A1001's field in the year, over the rows of this type (or all when null). */
	private String sum(String table, String dateField, String field, String year, String type) {
		BigDecimal total = BigDecimal.ZERO;
		for (JSONObject row : server.store.where(table, "EMPNO", "A1001")) {
			// A row counts when its date field starts with the four-digit year and, when a type is
			// given, its LEAVETYPE equals that type. A null type counts every row.
			if (row.optString(dateField).startsWith(year) && (type == null || type.equals(row.optString("LEAVETYPE")))) {
				total = total.add(new BigDecimal(row.optString(field)));
			}
		}
		// stripTrailingZeros followed by toPlainString turns 12.50 into 12.5 and 10.0 into 10,
		// where 10 is 1E+1 before toPlainString and is printed without an exponent.
		return total.stripTrailingZeros().toPlainString();
	}
}
