/*
 * Robolectric tests for the questionnaire screen opened from a main-screen tile. The tests cover
 * the open list, filtering by type from a long-press menu, keyword search, opening one
 * questionnaire into a web view, the answered list, and the error toast when a load fails. Every
 * test starts with openQn, which logs in as EMP and waits for the centre list to settle. centre()
 * looks the list up again each time and waits for its adapter and for busy() to be false, so each
 * count is read only after paging has ended.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.zentaria.utilities.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Questionnaires, from the main screen's tile. */
public class CommunityQnTest extends CommunityTestCase {

	/**
	 * Set by openQn, which every test calls before anything reads qn.
	 */
	private QN qn;

	/** The centre list, once it has shown its rows and found no next page. */
	private ListView centre() {
		ListView centre = qn.viewHelper.checkinListView;
		// Without the busy check, a short list could be counted while it is still asking for its
		// empty next page.
		waitFor(() -> centre.getAdapter() != null && !busy(centre));
		return centre;
	}

	private void openQn() {
		qn = openTile(logIn(EMP, PASSWORD), "问卷调查");
		waitFor(() -> centre().getCount() == 4);
	}

	@Test
	public void openOnesFilterByTypeAndSearchByKeyword() {
		openQn();
		assertEquals("问卷调查", texts(qn.findViewById(R.id.tv_title)));
		assertEquals("食堂满意度调查 | 2024-01-01—2099-12-31 | 宿舍环境调查 | 2024-01-01—2099-12-31 | 车间噪音调查 | "
				+ "2024-01-01—2099-12-31", texts(centre()));

		// The type menu fills in the background, and a long click before all three types arrive
		// would show a shorter menu.
		waitFor(() -> qn.menuItems.size() == 3);
		qn.findViewById(R.id.img_menu).performLongClick();
		// Runs the main looper so the menu dialog exists before getLatestAlertDialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("热门问卷 | 生活服务 | 工作环境", texts(menu.getListView()));
		// Position 2 is the third type, which leaves two rows starting with that type's
		// questionnaire.
		shadowOf(menu).clickOnItem(2);
		waitFor(() -> centre().getCount() == 2);
		assertTrue(texts(centre()).startsWith("车间噪音调查"));

		((EditText) qn.findViewById(R.id.search_et)).setText("食堂");
		tap(qn.findViewById(R.id.img_search_icon));
		waitFor(() -> centre().getCount() == 2 && texts(centre()).startsWith("食堂满意度调查"));
		// The cancel icon clears the keyword, and the list returns to the unfiltered count of
		// four.
		tap(qn.findViewById(R.id.img_text_cancel));
		waitFor(() -> centre().getCount() == 4);
	}

	@Test
	public void answerOneThenSeeTheAnsweredOnes() {
		openQn();
		clickRow(centre(), "食堂满意度调查");
		// The detail starts only after an asynchronous load, so next() must wait until an activity
		// has been started.
		waitFor(() -> shadowOf(qn).peekNextStartedActivity() != null);
		SurveyDetail survey = next(qn);
		// The page host is the service URL without its "/ess" segment, so a URL ending in "/ess"
		// loses just that part.
		String base = System.getProperty("ess.server_url").replace("/ess", "");
		assertEquals(base + "/page/survey-Q01", shadowOf((WebView) survey.findViewById(R.id.wv_survey)).getLastLoadedUrl());
		assertEquals("食堂满意度调查", texts(survey.findViewById(R.id.my_title)));
		// A row for this employee and questionnaire Q01 shows that opening the detail cached its
		// question text locally.
		Cursor cached = new DatabaseHelper(qn).getReadableDatabase()
				.rawQuery("select Content from QSContent where Empno=? and QSId=?", new String[] { EMP, "Q01" });
		assertTrue(cached.moveToFirst());
		assertTrue(cached.getString(0).contains("您对菜品口味满意吗？"));
		cached.close();

		// Back is handled, returning true, but it does not close the survey.
		assertTrue(survey.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		tap(survey.findViewById(R.id.img_survey_back));
		AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出当前问卷吗？", shadowOf(leave).getMessage().toString());
		// The survey stays open until the positive button of the leave dialog is tapped.
		assertFalse(survey.isFinishing());
		tap(leave.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(survey.isFinishing());

		tap(qn.findViewById(R.id.layout_myqn));
		ListView mine = qn.viewHelper.myListView;
		waitFor(() -> mine.getAdapter() != null && mine.getCount() == 2);
		assertEquals("年度培训需求调查 | 2023-06-18 15:22:00", texts(mine));
		clickRow(mine, "年度培训需求调查");
		SurveyDetail answered = next(qn);
		// An answered questionnaire is loaded with EmpNo and QSId query parameters, unlike the
		// open one above.
		assertEquals(base + "/page/survey-Q04/?EmpNo=" + EMP + "&QSId=Q04",
				shadowOf((WebView) answered.findViewById(R.id.wv_survey)).getLastLoadedUrl());
	}

	@Test
	public void aQuestionnaireThatFailsToLoadSaysSo() {
		openQn();
		// A web page comes back in place of the service's reply, as behind a captive portal.
		System.setProperty("ess.server_url", System.getProperty("ess.server_url").replace("/ess", "/page/portal"));
		clickRow(centre(), "食堂满意度调查");
		// The reply that is not the service's ends in the generic task error toast.
		waitFor(() -> str(R.string.task_err_msg).equals(toast()));
	}

	@Test
	public void typesThatFailToLoadSaySo() {
		openQn();
		waitFor(() -> qn.menuItems.size() == 3);
		// The types are already loaded, yet the long press asks the server again, so stopping the
		// server makes it fail.
		server.stop();
		qn.findViewById(R.id.img_menu).performLongClick();
		waitFor(() -> str(R.string.task_err_msg).equals(toast()));
	}
}
