/*
 * Sends suggestions through the service hub and the party screen, reads replies to them, and opens
 * a banner's page. Lists load asynchronously, so each test waits for an adapter before reading
 * rows through texts. reply opens a row's reply dialog and dismisses it, so the next call waits
 * for a fresh dialog. The tests also check a reply fetch with the server stopped, the form refused
 * when logged out, and the board_log row written when a banner is viewed.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Suggestions through the service hub and the party screen, and a banner's page. */
public class CommunityFeedbackTest extends CommunityTestCase {

	/**
	 * Dismissing the dialog matters: the latest dialog then stops showing, so a later call waits
	 * until a new one is shown. Progress dialogs are skipped because they appear while the reply
	 * loads.
	 */
	private static String reply(ListView list, int position) {
		shadowOf(list).performItemClick(position);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		return message;
	}

	@Test
	public void mySuggestionsShowTheReplyAndTakeANewOne() {
		CustomerService service = openService(logIn(EMP, PASSWORD));
		tap(service.findViewById(R.id.layout_feedback));
		Advice advice = next(service);
		ListView list = advice.findViewById(R.id.lv_advice_list);
		waitFor(() -> list.getAdapter() != null);
		// Rows are joined by " | ", newest first.
		assertEquals("集团相关政策服务 | 2024-05-20 18:40:00 | 班车时刻表能否在App里公布？ | 关于本App | 2024-05-06 09:12:00 | "
				+ "希望能在首页直接看到本月加班时数。", texts(list));
		// Row 1 has a reply with its time appended; row 0 has none yet.
		assertEquals("已列入下一版本计划，感谢建议。\n\n回覆时间：2024-05-08 14:30:00", reply(list, 1));
		assertEquals("尚无回覆!", reply(list, 0));

		tap(advice.findViewById(R.id.layout_add_advice));
		// The add button moves the pager to the form on page 1.
		assertEquals(1, advice.pager.getCurrentItem());
		tap(advice.findViewById(R.id.img_advice_send));
		assertEquals(str(R.string.advice_content_empty), toast());
		((Spinner) advice.findViewById(R.id.spi_advice_type)).setSelection(2);
		((EditText) advice.findViewById(R.id.edt_advice_content)).setText("厂区Wi-Fi信号太弱");
		tap(advice.findViewById(R.id.img_advice_send));
		// After sending, the list reloads to three rows and the pager returns to page 0.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals(str(R.string.add_advice_succeeded), toast());
		assertEquals(0, advice.pager.getCurrentItem());
		// The new row heads the list with the ADVISEDATE of the fourth stored advice row.
		assertTrue(texts(list).startsWith("集团相关政策服务 | " + server.store.rows("advice").get(3).optString("ADVISEDATE")
				+ " | 厂区Wi-Fi信号太弱"));
	}

	@Test
	public void aReplyThatCannotBeFetchedSaysSo() {
		CustomerService service = openService(logIn(EMP, PASSWORD));
		tap(service.findViewById(R.id.layout_feedback));
		Advice advice = next(service);
		ListView list = advice.findViewById(R.id.lv_advice_list);
		waitFor(() -> list.getAdapter() != null);
		// The list is already loaded, so only the reply fetch meets the stopped server: an error
		// toast, and the progress dialog closed.
		server.stop();
		shadowOf(list).performItemClick(0);
		waitFor(() -> str(R.string.task_err_msg).equals(toast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void loggedOutCannotOpenTheForm() {
		// Started without log-in, so the form must refuse both the add button and a swipe.
		CustomerService service = openService(startApp());
		tap(service.findViewById(R.id.layout_feedback));
		Advice advice = next(service);
		tap(advice.findViewById(R.id.layout_add_advice));
		assertEquals(str(R.string.not_login_func), toast());
		assertEquals(0, advice.pager.getCurrentItem());
		// Swiping to the form is refused the same way.
		advice.pager.setCurrentItem(1);
		assertEquals(0, advice.pager.getCurrentItem());
	}

	@Test
	public void partySuggestionIsListedAfterPosting() {
		Party party = openTile(logIn(EMP, PASSWORD), "党务信息");
		tap(party.findViewById(R.id.img_party_advisory));
		tap(party.findViewById(R.id.layout_party_advice));
		ActivityController<Advice_old> controller = nextController(party);
		ListView list = controller.get().findViewById(R.id.lv_advice_list);
		// The party list holds two suggestions before the new one is posted.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

		tap(controller.get().findViewById(R.id.img_add_advice));
		AddAdvice add = next(controller.get());
		((Spinner) add.findViewById(R.id.spi_advice_type)).setSelection(1);
		((EditText) add.findViewById(R.id.edt_advice_content)).setText("支部活动请提前一周通知");
		tap(add.findViewById(R.id.img_advice_send));
		waitFor(add::isFinishing);
		assertEquals(str(R.string.add_advice_succeeded), toast());

		// Pausing and resuming reloads the list, which then holds three rows with the new one
		// first.
		controller.pause().resume();
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertTrue(texts(list), texts(list).startsWith("党委意见反馈 | "));
		assertTrue(texts(list).contains("支部活动请提前一周通知"));
	}

	@Test
	public void bannerPageLoadsAndItsViewIsLogged() {
		ESSActivity main = logIn(EMP, PASSWORD);
		waitFor(() -> main.findViewById(R.id.img_ad) != null);
		tap(main.findViewById(R.id.img_ad));
		Advice_detial page = next(main);
		// The URL is read right after the page opens; the board_log row is written asynchronously,
		// hence the wait.
		String url = shadowOf((WebView) page.findViewById(R.id.web_advice_detial)).getLastLoadedUrl();
		waitFor(() -> !server.store.rows("board_log").isEmpty());
		List<JSONObject> log = server.store.rows("board_log");
		// The logged view records the employee, and the page URL is the server URL with "/ess"
		// replaced by "/page/banner" plus that row's BOARDID.
		assertEquals(EMP, log.get(0).optString("EMPNO"));
		assertEquals(System.getProperty("ess.server_url").replace("/ess", "/page/banner") + log.get(0).optString("BOARDID"),
				url);
	}
}
