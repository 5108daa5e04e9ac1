package com.zentaria.ess;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the account tests share: typing, tapping to the next screen and reading toasts. */
public abstract class AccountTestCase extends EssTestCase {

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the view and opens the screen it started. */
	static <T extends Activity> T tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return next(activity);
	}

	static void assertShows(Activity activity, String... fields) {
		String shown = texts(activity.getWindow().getDecorView());
		for (String field : fields) {
			assertTrue(field + " in " + shown, shown.contains(field));
		}
	}

	/** Waits until this string resource was shown as a toast. */
	static void waitForToast(int id) {
		String text = RuntimeEnvironment.getApplication().getString(id);
		waitFor(() -> ShadowToast.showedToast(text));
	}
}
