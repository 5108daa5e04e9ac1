package com.zentaria.ess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Ways into the community screens (a main-screen tile, the service hub) and into their lists. */
public abstract class CommunityTestCase extends EssTestCase {

	/** The seed's employee whose tiles are party, referral, lost card, questionnaires and credentials. */
	static final String EMP = "C3001";
	static final String PASSWORD = "hello9";

	/** Taps the main screen's tile of this name and opens the screen it starts. */
	static <T extends Activity> T openTile(ESSActivity main, String name) {
		openTileOnly(main, name);
		return next(main);
	}

	/** Taps the main screen's tile of this name. */
	static void openTileOnly(ESSActivity main, String name) {
		View tiles = main.findViewById(R.id.pager_function);
		waitFor(() -> withText(tiles, name) != null);
		tap(((View) withText(tiles, name).getParent()).findViewById(R.id.img_func_icon));
	}

	/** The service hub, from the main screen's bottom bar. */
	static CustomerService openService(ESSActivity main) {
		tap(main.findViewById(R.id.layout_service));
		return next(main);
	}

	/** Builds the screen the activity last started, keeping its controller to pause and resume it. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> nextController(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks the view and lets the main looper run what it posted. */
	static void tap(View view) {
		forgetStartedScreens();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the list row that shows this text. */
	static void clickRow(ListView list, String text) {
		View row = row(list, text);
		forgetStartedScreens();
		list.performItemClick(row, list.getPositionForView(row), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list row that shows this text, scrolled into view. */
	static View row(ListView list, String text) {
		for (int p = 0; p < list.getCount(); p++) {
			list.setSelection(p);
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < list.getChildCount(); i++) {
				if (texts(list.getChildAt(i)).contains(text)) {
					return list.getChildAt(i);
				}
			}
		}
		throw new AssertionError("no row shows " + text + ": " + texts(list));
	}

	/**
	 * Whether the pull-to-refresh list may still load a page: a short list asks for its (empty)
	 * next page as soon as it shows, and the app's page counters follow that load.
	 */
	static boolean busy(ListView list) {
		try {
			Field more = list.getClass().getDeclaredField("hasMore");
			Field loading = list.getClass().getDeclaredField("loading");
			more.setAccessible(true);
			loading.setAccessible(true);
			return more.getBoolean(list) || loading.getBoolean(list);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Drops the screens started so far (the main screen's intro, say), so next() sees the tap's. */
	private static void forgetStartedScreens() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// dropped
		}
	}
}
