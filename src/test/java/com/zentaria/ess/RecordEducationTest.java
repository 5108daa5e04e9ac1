/*
 * Drives the education screen from the side menu and checks what it shows against the fake
 * server's tables. The first test reads the day's timetable in pages of 20, refreshes it and
 * follows a newly picked day. The second moves the pager from the timetable to A1001's enrolled
 * courses and credit summary, then to the credit detail for one year at a time. The private
 * helpers filter server.store rows by date, employee or year, so every expected count and row text
 * comes from the same data the screen loads.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Education: the day's timetable, my courses and my credits by year. */
public class RecordEducationTest extends RecordTestCase {

	/**
	 * The first page holds 20 rows, and pulling down brings the list back to that page. Scrolling
	 * to the end asks for further pages until the list holds every course dated today.
	 */
	@Test
	public void timetablePagesRefreshesAndFollowsThePickedDay() {
		Education education = openMenu(R.id.uio_layout_edu);
		ListView courses = education.findViewById(R.id.lv_course_list);
		// The expected rows are read from the store, so the test does not depend on how many
		// courses the data holds for the day.
		List<JSONObject> today = rows("course", LocalDate.now());
		waitForRows(courses, 20);
		JSONObject first = today.get(0);
		// A timetable row shows course name, name, time, factory and classroom, in that order,
		// joined as row() joins them.
		assertEquals(first.optString("CCOURSENAME") + " | " + first.optString("CNAME") + " | " + first.optString("CTIME")
				+ " | " + first.optString("CFACTORY") + " | " + first.optString("CCLASSROOM"), row(courses, 0));
		pullDown(courses);
		settle();
		waitForRows(courses, 20);
		scrollToEnd(courses);
		waitForRows(courses, today.size());

		// A new day shows its first page.
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		// Picking a start date reloads the list for that day alone, so the count must match that
		// day's rows and not today's.
		pickDate(education, R.id.img_start_date, tomorrow);
		waitForRows(courses, rows("course", tomorrow).size());
		// The label is year/month/day without zero padding, then 星期 and the weekday character, so
		// the 5th of month 3 falling on a Wednesday reads as year/3/5 星期三.
		assertEquals(tomorrow.getYear() + "/" + tomorrow.getMonthValue() + "/" + tomorrow.getDayOfMonth() + " 星期"
				+ weekday(tomorrow), ((TextView) education.findViewById(R.id.tv_start_date)).getText().toString());
	}

	@Test
	public void myCoursesAndCreditsByYear() throws Exception {
		Education education = openMenu(R.id.uio_layout_edu);
		ViewPager pager = education.findViewById(R.id.education_pager);
		ListView courses = education.findViewById(R.id.lv_course_list);
		waitForRows(courses, 20);
		// Tapping the my-courses tab moves the pager to page 1, which holds A1001's course list
		// and credit summary.
		education.findViewById(R.id.layout_my_course).performClick();
		assertEquals(1, pager.getCurrentItem());
		ListView mine = education.findViewById(R.id.lv_my_course_list);
		List<JSONObject> enrolled = new ArrayList<JSONObject>();
		// The enrolments are narrowed first to today's date by rows() and then to A1001, matching
		// what the my-courses page lists.
		for (JSONObject row : rows("enrolment", LocalDate.now())) {
			if (row.optString("EMPNO").equals("A1001")) {
				enrolled.add(row);
			}
		}
		waitForRows(mine, enrolled.size());
		JSONObject first = enrolled.get(0);
		assertEquals(first.optString("CCOURSENAME") + " | " + first.optString("CNAME") + " | " + first.optString("CTIME")
				+ " | " + first.optString("CFACTORY") + " | " + first.optString("CCLASSROOM"), row(mine, 0));
		String year = String.valueOf(LocalDate.now().getYear());
		JSONObject credit = credit(year);
		// The credit summary is another child of the list's parent, so its texts begin with the
		// user's name, then the year's required hours and current hours.
		View myPage = (View) mine.getParent();
		waitFor(() -> texts(myPage).startsWith(
				"李明 | " + credit.optString("CMUSTHOUR") + " | " + credit.optString("CNOWHOUR")));
		// Pulling my courses reloads them.
		server.store.rows("enrolment").add(new JSONObject(first.toString()).put("CCOURSENAME", "精益生产"));
		pullDown(mine);
		waitForRows(mine, enrolled.size() + 1);

		// The detail link moves the pager to page 2, whose year spinner starts on the current
		// year.
		myPage.findViewById(R.id.layout_my_course_detail).performClick();
		assertEquals(2, pager.getCurrentItem());
		ListView credits = education.findViewById(R.id.lv_credit_list);
		Spinner years = education.findViewById(R.id.spin_credit_year);
		waitForRows(credits, 20);
		assertEquals(year, years.getSelectedItem());
		scrollToEnd(credits);
		waitForRows(credits, details(year).size());
		JSONObject detail = details(year).get(0);
		// A credit detail row shows class, hours had, date, class type and teacher flag.
		assertEquals(detail.optString("CCLASS") + " | " + detail.optString("IHAVEHOUR") + " | " + detail.optString("CDATE")
				+ " | " + detail.optString("CCLASSTYPE") + " | " + detail.optString("IIFTEACHER"), row(credits, 0));

		// The second-to-last spinner entry is taken as an earlier year. Selecting it reloads the
		// list with that year's details and changes the summary found two parents above the
		// spinner.
		String before = years.getAdapter().getItem(years.getCount() - 2).toString();
		years.setSelection(years.getCount() - 2);
		waitForRows(credits, details(before).size());
		JSONObject earlier = credit(before);
		waitFor(() -> texts((View) years.getParent().getParent()).startsWith(
				before + " | " + earlier.optString("CMUSTHOUR") + " | " + earlier.optString("CNOWHOUR")));
	}

	/** The table's rows dated this day. */
	private List<JSONObject> rows(String table, LocalDate day) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : server.store.rows(table)) {
			// CDATE must equal the day's ISO text, yyyy-MM-dd. Rows of every employee are kept
			// here, unlike in credit and details.
			if (row.optString("CDATE").equals(day.toString())) {
				rows.add(row);
			}
		}
		return rows;
	}

	private JSONObject credit(String year) {
		// Returns the first A1001 credit row for the year, or null when there is none.
		for (JSONObject row : server.store.where("credit", "EMPNO", "A1001")) {
			if (row.optString("CYEAR").equals(year)) {
				return row;
			}
		}
		return null;
	}

	private List<JSONObject> details(String year) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		// A1001's credit detail rows for the year, kept in store order. That order is the one the
		// list's first row is checked against.
		for (JSONObject row : server.store.where("creditdetail", "EMPNO", "A1001")) {
			if (row.optString("CYEAR").equals(year)) {
				rows.add(row);
			}
		}
		return rows;
	}
}
