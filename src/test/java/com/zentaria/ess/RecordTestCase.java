package com.zentaria.ess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Opens the record screens as a user does and works their date pickers and pull-to-refresh lists. */
public abstract class RecordTestCase extends EssTestCase {

	/** Logs in as A1001 and taps the user's function tile of this name; returns the screen it opens. */
	protected <T extends Activity> T openTile(String tile) {
		return next(tapTile(tile));
	}

	/** Logs in as A1001, taps the user's function tile of this name and returns the main screen. */
	protected ESSActivity tapTile(String tile) {
		ESSActivity main = logIn("A1001", "abc123");
		View tiles = main.findViewById(R.id.pager_function);
		// Logged in, the tiles are rebuilt from the user's own list, which ends in the "add" tile.
		waitFor(() -> withText(tiles, main.getString(R.string.add_short_cut)) != null);
		((View) withText(tiles, tile).getParent()).findViewById(R.id.img_func_icon).performClick();
		return main;
	}

	/** Builds the screen of this type that the activity started last, keeping its lifecycle at hand. */
	protected static <T extends Activity> ActivityController<T> build(Class<T> type, Activity from) {
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
	}

	/** Logs in as A1001 and taps this row of the side menu; returns the screen it opens. */
	protected <T extends Activity> T openMenu(int row) {
		return next(tapMenu(row));
	}

	/** Logs in as A1001, taps this row of the side menu and returns the main screen. */
	protected ESSActivity tapMenu(int row) {
		ESSActivity main = logIn("A1001", "abc123");
		main.findViewById(R.id.img_menu).performClick();
		main.findViewById(row).performClick();
		return main;
	}

	/** Taps the date button, sets this date in the picker it opens and waits for what it loads. */
	protected static void pickDate(Activity screen, int button, LocalDate date) {
		screen.findViewById(button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		settle();
	}

	/** Scrolls the list to its top and pulls it down, as a refresh. */
	protected static void pullDown(ListView list) {
		while (list.getFirstVisiblePosition() > 0) {
			list.scrollListBy(-list.getHeight());
		}
		long now = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 200, 0));
	}

	/** Scrolls to the list's last row and lets it lay out, which asks for the next page if there is one. */
	protected static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Waits until the list holds this many rows (its header row aside). */
	protected static void waitForRows(ListView list, int rows) {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == rows);
	}

	/** The texts of row i (counted without the header), bound by the list's adapter. */
	protected static String row(ListView list, int i) {
		return texts(rowView(list, i));
	}

	protected static View rowView(ListView list, int i) {
		int position = i + list.getHeaderViewsCount();
		return list.getAdapter().getView(position, null, list);
	}

	/** The day's weekday as the app shows it, 一 to 日. */
	protected static String weekday(LocalDate day) {
		return String.valueOf("一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1));
	}

	/** The date labels of the month's first to last day, as y/M/d. */
	protected static String monthLabels(LocalDate month) {
		LocalDate end = month.withDayOfMonth(month.lengthOfMonth());
		return end.getYear() + "/" + end.getMonthValue() + "/1 | " + end.getYear() + "/" + end.getMonthValue() + "/"
				+ end.getDayOfMonth();
	}

	/** A1001's rows of the table whose date field lies in this month. */
	protected List<JSONObject> monthRows(String table, String field, LocalDate month) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : server.store.where(table, "EMPNO", "A1001")) {
			if (row.optString(field).startsWith(month.toString().substring(0, 7))) {
				rows.add(row);
			}
		}
		return rows;
	}
}
