package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.model.NoticeListItem;
import com.zentaria.service.AppUnreadCount;
import com.zentaria.utilities.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** Unread push messages: the count service, the main screen's badge and the message list. */
public class MainPushTest extends EssTestCase {

	@Test
	public void unreadMessagesShowOnTheBadgeAndOpenTheirScreens() {
		ESSActivity main = logIn("A1001", "abc123");
		ServiceController<AppUnreadCount> count = Robolectric.buildService(AppUnreadCount.class,
				shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
		try {
			// A1001 has two unread messages and one read one.
			waitFor(() -> AppPrefs.getNewsCount(main).equals("2"));
			mainController.pause().resume();
			TextView news = (TextView) main.findViewById(R.id.id_newscheck);
			waitFor(() -> news.isShown() && news.getText().toString().equals(main.getString(R.string.unread_news)));
			View badge = ((android.view.ViewGroup) news.getParent()).getChildAt(1);
			assertTrue(badge.isShown());
			assertEquals("2", ((TextView) badge).getText().toString());

			news.performClick();
			PushData messages = next(main);
			ListView list = (ListView) messages.findViewById(R.id.lv_push_data);
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
			assertEquals("P102", ((NoticeListItem) list.getAdapter().getItem(1)).getId());

			// A message naming a screen opens it and leaves the list once marked read.
			shadowOf(list).performItemClick(1);
			assertEquals(NoticeList.class.getName(),
					shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
			waitFor(() -> list.getAdapter().getCount() == 1);
			assertEquals("1", server.store.find("push_message", "PUSHID", "P102").optString("read"));

			// A message naming none pops up its text.
			shadowOf(list).performItemClick(0);
			Dialog popup = ShadowDialog.getLatestDialog();
			assertTrue(popup.isShowing());
			assertEquals("本周六厂区停电检修，请提前安排。",
					((TextView) popup.findViewById(R.id.txt_content)).getText().toString());
			waitFor(() -> list.getAdapter().getCount() == 0);

			// The next poll counts what is left unread.
			AppPrefs.setNewsCount(main, "");
			count.destroy();
			count = Robolectric.buildService(AppUnreadCount.class, new Intent()).create().startCommand(0, 1);
			waitFor(() -> AppPrefs.getNewsCount(main).equals("0"));
		} finally {
			count.destroy();
		}
	}
}
