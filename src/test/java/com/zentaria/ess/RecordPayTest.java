/*
 * Checks the rewards list over a date range, the daily-pay screen with its per-part popups, and
 * the daily-pay detail screen for the current month. Every expected value comes from A1001's rows
 * in the fake server. items builds the text lines the lists show, and sums builds the amounts
 * shown in the headers. The daily-pay test goes from the pay screen to its popups and then to
 * BoundsDetail, using the same kind order of bonus, salary and overtime throughout.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Rewards over a date range, today's daily pay with its item popups, and the daily-pay detail. */
public class RecordPayTest extends RecordTestCase {

	@Test
	public void rewardsFollowTheRangeAndRefuseAStartAfterTheEnd() throws Exception {
		// The shortcut row is added before openTile logs in, because tapTile's login rebuilds the
		// tiles from the user's own list.
		server.store.rows("user_shortcut").add(new JSONObject("{EMPNO:'A1001',FEATUREID:'FL0002'}"));
		Reward rewards = openTile("奖惩信息");
		ListView list = rewards.findViewById(R.id.lv_reward);
		LocalDate today = LocalDate.now();
		List<JSONObject> month = monthRows("reward", "REWARDDATE", today);
		// The whole month is awaited at once, so this list loads all of its rows without paging.
		waitForRows(list, month.size());
		JSONObject first = month.get(0);
		assertEquals(first.optString("REWARDTYPE") + " | " + first.optString("COUNT") + " | "
				+ first.optString("REWARDDATE") + " | " + first.optString("REMARKS"), row(list, 0));

		// A start two months back widens the range to three months, so the list grows by the rows
		// of the two earlier months.
		LocalDate from = today.withDayOfMonth(1).minusMonths(2);
		pickDate(rewards, R.id.img_start_date, from);
		waitForRows(list, month.size() + monthRows("reward", "REWARDDATE", from).size()
				+ monthRows("reward", "REWARDDATE", from.plusMonths(1)).size());
		// The start label reads year-month-01, with the month not zero-padded and the day fixed at
		// 01.
		assertEquals(from.getYear() + "-" + from.getMonthValue() + "-01",
				((TextView) rewards.findViewById(R.id.tv_start_date)).getText().toString());
		// A start after the end is rejected with date_start_late, and an end before the start with
		// date_end_early. Neither rejection changes the start label.
		pickDate(rewards, R.id.img_start_date, today.plusMonths(1));
		assertEquals(rewards.getString(R.string.date_start_late), ShadowToast.getTextOfLatestToast());
		pickDate(rewards, R.id.img_end_date, from.minusDays(1));
		assertEquals(rewards.getString(R.string.date_end_early), ShadowToast.getTextOfLatestToast());
		assertEquals(from.getYear() + "-" + from.getMonthValue() + "-01",
				((TextView) rewards.findViewById(R.id.tv_start_date)).getText().toString());
	}

	@Test
	public void todaysPayCountsUpOpensItsItemsAndTheDetailListsTheMonth() {
		// Every media source reports a 1000 ms duration and no preparation delay, so the screen's
		// player can prepare under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		BonusActivity pay = openTile("日薪查询");
		// The amounts are read only once the main layout and the mytoast view are both visible.
		waitFor(() -> pay.findViewById(R.id.main_layout).getVisibility() == View.VISIBLE);
		waitFor(() -> pay.findViewById(R.id.mytoast).getVisibility() == View.VISIBLE);
		LocalDate today = LocalDate.now();
		String[] sums = sums(today, today);
		// The total of today's three parts (sums[4]) and the month to date (sums[3]) come first,
		// followed by today's bonus, salary and overtime.
		assertEquals(sums[4] + " | " + sums[3] + " | " + sums[0] + " | " + sums[1] + " | " + sums[2],
				text(pay, R.id.txt_in_money) + " | " + text(pay, R.id.txt_month_money) + " | "
						+ text(pay, R.id.today_money) + " | " + text(pay, R.id.day_money) + " | "
						+ text(pay, R.id.other_money));

		// Each part pops up its items: date and amount, and for overtime also type and hours.
		int[] parts = { R.id.today_layout, R.id.day_layout, R.id.other_layout };
		// The kinds line up with parts, so part i pops up the items of kinds[i].
		String[] kinds = { "bonus", "salary", "overtime" };
		for (int i = 0; i < 3; i++) {
			pay.findViewById(parts[i]).performClick();
			ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.list);
			List<String> shown = new ArrayList<String>();
			for (int row = 0; row < items.getAdapter().getCount(); row++) {
				shown.add(texts(items.getAdapter().getView(row, null, items)));
			}
			// A popup line reads date, then TYPE and HOURS for overtime only, then the amount.
			assertEquals(items(kinds[i], today, today, "TYPE", "HOURS"), shown);
			ShadowDialog.getLatestDialog().dismiss();
		}

		// The detail shows the month: its sums and, per tab, the items of the part.
		pay.findViewById(R.id.bunds_relativelayout).performClick();
		BoundsDetail detail = next(pay);
		LocalDate first = today.withDayOfMonth(1), last = today.withDayOfMonth(today.lengthOfMonth());
		String[] month = sums(first, last);
		// Because to is the month's last day, sums[3] here is the whole month's total, and the
		// test waits for the count to show it.
		waitFor(() -> text(detail, R.id.bund_count).equals(month[3]));
		assertEquals(month[0] + " | " + month[1] + " | " + month[2], text(detail, R.id.bunds_today_money) + " | "
				+ text(detail, R.id.bunds_day_money) + " | " + text(detail, R.id.bunds_other_money));
		int[] tabs = { R.id.bund_today_layout, R.id.bund_day_layout, R.id.bund_other_layout };
		for (int i = 0; i < 3; i++) {
			detail.findViewById(tabs[i]).performClick();
			ListView lists = detail.findViewById(R.id.list_bund_data);
			// Each tab's items sit in a nested list inside the first row of list_bund_data.
			ListView nested = lists.getAdapter().getView(0, null, lists).findViewById(R.id.list_bunds);
			List<String> shown = new ArrayList<String>();
			for (int row = 0; row < nested.getAdapter().getCount(); row++) {
				shown.add(texts(nested.getAdapter().getView(row, null, nested)));
			}
			// In the detail, overtime lines show HOURS before TYPE, the reverse of the popups.
			assertEquals(items(kinds[i], first, last, "HOURS", "TYPE"), shown);
		}
	}

	/** A1001's pay items of the kind in [from, to] as the lists show them, overtime with two more fields. */
	private List<String> items(String kind, LocalDate from, LocalDate to, String field1, String field2) {
		List<String> items = new ArrayList<String>();
		for (JSONObject row : server.store.where("dailypay", "EMPNO", "A1001")) {
			LocalDate day = LocalDate.parse(row.optString("DATE"));
			// Both ends of the range are inclusive.
			if (row.optString("KIND").equals(kind) && !day.isBefore(from) && !day.isAfter(to)) {
				items.add(row.optString("DATE") + " | " + (kind.equals("overtime") ? row.optString(field1) + " | "
						+ row.optString(field2) + " | " : "") + row.optString("AMT"));
			}
		}
		return items;
	}

	/** A1001's pay in [from, to]: bonus, salary, overtime, the month's total up to the end, all three. */
	private String[] sums(LocalDate from, LocalDate to) {
		// Indexes 0 to 2 hold the three kinds within from and to. Index 3 holds every kind from
		// the first of to's month up to to, whatever from is. With from and to both set to today,
		// that gives today's parts and the month-to-date total.
		BigDecimal[] sums = { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		for (JSONObject row : server.store.where("dailypay", "EMPNO", "A1001")) {
			LocalDate day = LocalDate.parse(row.optString("DATE"));
			BigDecimal amount = new BigDecimal(row.optString("AMT"));
			if (!day.isBefore(from) && !day.isAfter(to)) {
				// The kind's position in the list selects its sum, so bonus adds to sums[0].
				int kind = List.of("bonus", "salary", "overtime").indexOf(row.optString("KIND"));
				sums[kind] = sums[kind].add(amount);
			}
			if (!day.isBefore(to.withDayOfMonth(1)) && !day.isAfter(to)) {
				sums[3] = sums[3].add(amount);
			}
		}
		String[] text = new String[5];
		for (int i = 0; i < 4; i++) {
			text[i] = sums[i].stripTrailingZeros().toPlainString();
		}
		// text[4] is bonus, salary and overtime added together within the range, formatted the
		// same way as the others.
		text[4] = sums[0].add(sums[1]).add(sums[2]).stripTrailingZeros().toPlainString();
		return text;
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
