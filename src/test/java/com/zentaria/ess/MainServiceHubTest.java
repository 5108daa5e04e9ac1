/*
 * Walks the service hub from a start without login. It checks the hub's three links, the help
 * centre's question list, its answer dialogs and responder tab, and one hotline group. Each step
 * clicks a view, then reads the started activity through the shadow or next. Steps that load data
 * from the test server are waited for.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The service hub: its links, the help centre's FAQ and auto-responder, and the hotline lists. */
public class MainServiceHubTest extends EssTestCase {

	@Test
	public void hubLinksHelpCentreAndHotlines() {
		ESSActivity main = startApp();
		main.findViewById(R.id.layout_service).performClick();
		CustomerService hub = next(main);
		// The hub shows a loading dialog while it fetches, and the links are tapped only after it
		// closes.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		// links and screens are paired by index, so both arrays must keep the same length and
		// order.
		int[] links = { R.id.layout_help, R.id.layout_feedback, R.id.layout_spit };
		Class<?>[] screens = { Help.class, Advice.class, Spit.class };
		for (int i = 0; i < links.length; i++) {
			hub.findViewById(links[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}

		// The FAQ lists the questions; one opens its answer. The second tab loads the responder.
		hub.findViewById(R.id.layout_help_center).performClick();
		HelpCenter help = next(hub);
		ListView questions = (ListView) help.findViewById(R.id.lv_common_question);
		waitFor(() -> questions.getAdapter() != null);
		assertEquals("1. 忘记密码怎么办？ | 2. 如何添加首页快捷方式？ | 3. 刷卡记录多久更新一次？", texts(questions));
		// Position 1 is the second question; its answer opens in an alert titled with the question
		// text, and the test waits for that title because the answer is fetched.
		shadowOf(questions).performItemClick(1);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "如何添加首页快捷方式？".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录后点首页的“添加”，打开需要的功能。", shadowOf(answer).getMessage().toString());
		// A question the server no longer has closes the wait dialog again.
		server.store.rows("question").remove(2);
		shadowOf(questions).performItemClick(2);
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		waitFor(() -> !wait.isShowing());
		// Tapping the responder tab moves pager_function to page 1, and its WebView then loads
		// /page/foxai from the server.
		help.findViewById(R.id.layout_fox_ai).performClick();
		assertEquals(1, ((ViewPager) help.findViewById(R.id.pager_function)).getCurrentItem());
		WebView responder = (WebView) help.findViewById(R.id.web_auto_response_fox_ai);
		waitFor(() -> shadowOf(responder).getLastLoadedUrl() != null);
		assertTrue(shadowOf(responder).getLastLoadedUrl().endsWith("/page/foxai"));

		// A hotline group lists names and numbers; a number opens the dialler.
		hub.findViewById(R.id.layout_grouphotline).performClick();
		HotLineDetail lines = next(hub);
		// The hotline screen shows the group's remark above a list of name and number pairs.
		assertEquals("集团工会热线", ((TextView) lines.findViewById(R.id.tv_hotline_remark)).getText().toString());
		ListView numbers = (ListView) lines.findViewById(R.id.lv_hotline_list);
		assertEquals("工会关爱热线 | 0755-28101234", texts(numbers));
		// Tapping the entry hands the number to the dialler as a tel: URI with ACTION_DIAL, so the
		// user still confirms the call.
		shadowOf(numbers).performItemClick(0);
		Intent dial = shadowOf(lines).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0755-28101234", dial.getDataString());
	}
}
