/*
 * Covers the overtime, shift-schedule and spending month lists, plus the backup overtime screen.
 * Each test opens a screen, waits for the first page of 20 rows, compares rows built from
 * server.store fields, and then picks dates to change the range the screen loads. Overtime also
 * checks the year's hours split by group and how pairs of picked dates are handled. The shift
 * schedule checks weekend colours, and spending checks that a refresh keeps a picked end date.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Overtime, the shift schedule and spending: each screen's month list, its pages and date range. */
public class RecordListsTest extends RecordTestCase {

	@Test
	public void overtimePagesExpandsAndShowsTheYearsHoursByGroup() {
		OverTime overtime = openTile("加班信息");
		ListView list = overtime.findViewById(R.id.lv_overtime);
		List<JSONObject> month = monthRows("overtime", "OVERTIMEDATE", LocalDate.now());
		waitForRows(list, 20);
		JSONObject first = month.get(0);
		// A collapsed overtime row shows weekday, date and total hours. Tapping it adds type, the
		// two times and pay hours.
		String head = weekday(LocalDate.parse(first.optString("OVERTIMEDATE"))) + " | "
				+ first.optString("OVERTIMEDATE") + " | " + first.optString("TOTALHOURS");
		assertEquals(head, row(list, 0));
		// Position 1 is data row 0, because row() counts past the header.
		shadowOf(list).performItemClick(1);
		assertEquals(head + " | " + first.optString("OVERTIMETYPE") + " | " + first.optString("TIME1") + " | "
				+ first.optString("TIME2") + " | " + first.optString("PAYHOURS"), row(list, 0));
		scrollToEnd(list);
		waitForRows(list, month.size());

		String year = String.valueOf(LocalDate.now().getYear());
		// Index 0 collects the year's total, and indexes 1 to 3 collect the three groups shown
		// beside it.
		BigDecimal[] hours = { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		for (JSONObject row : server.store.where("overtime", "EMPNO", "A1001")) {
			if (row.optString("OVERTIMEDATE").startsWith(year)) {
				BigDecimal h = new BigDecimal(row.optString("TOTALHOURS"));
				// The group is the digit in OVERTIMETYPE's second character, so a type whose
				// second character is '2' adds to hours[2]. Every row also adds to hours[0].
				int group = row.optString("OVERTIMETYPE").charAt(1) - '0';
				hours[0] = hours[0].add(h);
				hours[group] = hours[group].add(h);
			}
		}
		// The view ids are listed in the same order as the hours array, so hours[i] is compared
		// with views[i].
		int[] views = { R.id.tv_overtime_total, R.id.tv_g1, R.id.tv_g2, R.id.tv_g3 };
		for (int i = 0; i < 4; i++) {
			assertEquals(hours[i].stripTrailingZeros().toPlainString() + "H",
					((TextView) overtime.findViewById(views[i])).getText().toString());
		}
		assertEquals(year, ((TextView) overtime.findViewById(R.id.tv_overtime_year)).getText().toString());
	}

	@Test
	public void overtimeRefreshesThePickedRangeAfterARefusedDate() {
		OverTime overtime = openTile("加班信息");
		ListView list = overtime.findViewById(R.id.lv_overtime);
		waitForRows(list, 20);
		LocalDate month = LocalDate.now().withDayOfMonth(1);
		// An end before the start is refused, so the next start pick finds no end date.
		pickDate(overtime, R.id.img_end_date, month.minusDays(1));
		pickDate(overtime, R.id.img_start_date, month.withDayOfMonth(6));
		pickDate(overtime, R.id.img_end_date, month.withDayOfMonth(8));
		// The picked range covers the 6th to the 8th, which holds three rows in this data.
		waitForRows(list, 3);
		pullDown(list);
		settle();
		// After pulling down and settling, the list still holds those three rows, so the refresh
		// reused the picked range and not the default month.
		assertEquals(3, list.getAdapter().getCount() - 1);
	}

	@Test
	public void overtimeTakesAStartOnTheEndDatesDay() throws Exception {
		OverTime overtime = openTile("加班信息");
		ListView list = overtime.findViewById(R.id.lv_overtime);
		waitForRows(list, 20);
		LocalDate day = LocalDate.now().withDayOfMonth(8);
		pickDate(overtime, R.id.img_end_date, day);
		// The start is picked later in the day than the end was.
		Thread.sleep(5);
		// A start on the same day as the end is accepted, and the range's single row loads.
		pickDate(overtime, R.id.img_start_date, day);
		waitForRows(list, 1);
	}

	@Test
	public void backupOvertimeScreenShowsTheRangeItQueriesOnReturn() {
		// This screen is built directly after login, with no tile or menu tap.
		logIn("A1001", "abc123");
		ActivityController<OverTimeBackup> controller = Robolectric.buildActivity(OverTimeBackup.class).setup();
		OverTimeBackup overtime = controller.get();
		pickDate(overtime, R.id.img_start_date, LocalDate.now().withDayOfMonth(6));
		// After pause and resume, both labels show the whole current month again, even though the
		// 6th was picked as the start.
		controller.pause().resume();
		assertEquals(monthLabels(LocalDate.now()), texts(overtime.findViewById(R.id.tv_start_date)) + " | "
				+ texts(overtime.findViewById(R.id.tv_end_date)));
	}

	@Test
	public void shiftScheduleColoursWeekendsAndFollowsTheStartDate() {
		WorkClass shifts = openMenu(R.id.uio_layout_work);
		ListView list = shifts.findViewById(R.id.lv_work_class);
		List<JSONObject> month = monthRows("shift", "WORKDATE", LocalDate.now());
		waitForRows(list, 20);
		// Only the first seven rows of the month are checked.
		for (int i = 0; i < 7; i++) {
			JSONObject shift = month.get(i);
			String week = weekday(LocalDate.parse(shift.optString("WORKDATE")));
			// An empty field leaves " |  | " between its neighbours. The replace removes that
			// sequence from the expected text.
			assertEquals((week + " | " + shift.optString("WORKDATE") + " | " + shift.optString("WORKCLASS") + " | "
					+ shift.optString("WORKTIME1") + " | " + shift.optString("WORKTIME2")).replace(" |  | ", ""),
					row(list, i));
			// Rows whose weekday is 六 or 日 get the color_9f_50 background, and all other rows get
			// list_view_odd_even.
			int colour = shifts.getColor("六日".contains(week) ? R.color.color_9f_50 : R.color.list_view_odd_even);
			assertEquals(colour, ((ColorDrawable) rowView(list, i).findViewById(R.id.tv_dow).getBackground()).getColor());
		}
		LocalDate last = LocalDate.now().withDayOfMonth(1).minusDays(1);
		// Only the start moves, to the previous month's first day, so paging to the end loads both
		// months' rows.
		pickDate(shifts, R.id.img_start_date, last.withDayOfMonth(1));
		waitForRows(list, 20);
		scrollToEnd(list);
		waitForRows(list, month.size() + monthRows("shift", "WORKDATE", last).size());
	}

	@Test
	public void spendingPagesAndKeepsAPickedEndDateOnRefresh() {
		Consumption spending = openMenu(R.id.uio_layout_consume);
		ListView list = spending.findViewById(R.id.lv_consumption);
		List<JSONObject> month = monthRows("consumption", "CONSUMPTIONDATE", LocalDate.now());
		waitForRows(list, 20);
		JSONObject first = month.get(0);
		assertEquals(weekday(LocalDate.parse(first.optString("CONSUMPTIONDATE").substring(0, 10))) + " | "
				+ first.optString("CONSUMPTIONDATE") + " | " + first.optString("CONSUMPTIONTYPE") + " | "
				+ first.optString("CONSUMPTIONADDR") + " | " + first.optString("CONSUMPTIONMACHINE") + " | "
				+ first.optString("CONSUMPTIONAMOUNT") + " | " + first.optString("REMNANT"), row(list, 0));
		scrollToEnd(list);
		waitForRows(list, month.size());

		pickDate(spending, R.id.img_end_date, LocalDate.now().withDayOfMonth(10));
		int upToTenth = 0;
		for (JSONObject row : month) {
			// The day is taken as the zero-padded two-character text and compared as a string, so
			// "09" and "10" count and "11" does not.
			upToTenth += row.optString("CONSUMPTIONDATE").substring(8, 10).compareTo("10") <= 0 ? 1 : 0;
		}
		waitForRows(list, upToTenth);
		settle();
		pullDown(list);
		settle();
		// After the refresh the list still holds only the rows up to the 10th, so the picked end
		// date was kept.
		assertEquals(upToTenth, list.getAdapter().getCount() - 1);
	}
}
