/*
 * Sets a lock pattern through the settings screens and unlocks the app with it when the app comes
 * back to the foreground or the screen turns on. The pattern must be drawn twice alike before it
 * is saved. draw turns cell indices into touch events on a 3×3 grid, and pattern builds the
 * matching cell list for checkPattern and saveLockPattern. topTask sets which package the
 * ActivityManager reports on top, so the main activity sees the app leave and return. unlockScreen
 * builds the unlock activity from the intent the main activity started. Both tests begin from the
 * shared logIn and tap helpers and drive the shared mainController.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.AppServices;
import com.zentaria.utilities.LockPatternView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Setting a gesture pattern, and unlocking with it when the app comes back or the screen goes on. */
public class AccountGestureTest extends AccountTestCase {

	/** Draws through the cells (row * 3 + column) with one finger. */
	static void draw(LockPatternView view, int... cells) {
		// One timestamp serves as both down time and event time for every event of the stroke.
		long time = SystemClock.uptimeMillis();
		// The loop runs cells.length + 1 times; the last pass repeats the final cell and sends
		// ACTION_UP there. For cells 0,1,2 that gives DOWN at 0, MOVE at 1, MOVE at 2 and UP at 2.
		for (int i = 0; i <= cells.length; i++) {
			int cell = cells[Math.min(i, cells.length - 1)];
			// Column is cell % 3 and row is cell / 3, and the centre of column c lies at (2c+1)/6
			// of the width. For cell 5 that is column 2, so x = width·5/6, and row 1, so y =
			// height·3/6.
			float x = view.getWidth() * (cell % 3 * 2 + 1) / 6f;
			float y = view.getHeight() * (cell / 3 * 2 + 1) / 6f;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
		}
		// Idles the main looper so work posted while the touches were handled runs before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Uses the same row * 3 + column encoding as draw, so pattern(0, 1, 2, 5) is the list that
	 * draw(view, 0, 1, 2, 5) traces.
	 */
	static List<LockPatternView.Cell> pattern(int... cells) {
		List<LockPatternView.Cell> pattern = new ArrayList<LockPatternView.Cell>();
		for (int cell : cells) {
			pattern.add(LockPatternView.Cell.of(cell / 3, cell % 3));
		}
		return pattern;
	}

	@Test
	public void patternDrawnTwiceAlikeIsSaved() {
		PersonalSetting setting = tap(logIn("A1001", "abc123"), R.id.layout_setting);
		GesturePasswordSetting gesture = tap(setting, R.id.layout_gesture_password);
		CreateGesturePasswordActivity create = tap(gesture, R.id.gesture_password_switch);
		draw(create.lockPatternView, 0, 1, 2);
		assertEquals(create.getString(R.string.lockpattern_too_short), create.headerText.getText().toString());
		draw(create.lockPatternView, 0, 1, 2, 5);
		assertEquals(GesturePasswordStage.FirstChoiceValid, create.uiStage);
		create.footerRightButton.performClick();
		draw(create.lockPatternView, 0, 1, 2, 4);
		assertEquals(create.getString(R.string.lockpattern_confirm_wrong), create.headerText.getText().toString());
		assertFalse(AppServices.hasLockPattern());
		draw(create.lockPatternView, 0, 1, 2, 5);
		create.footerRightButton.performClick();
		assertTrue(create.isFinishing());
		assertTrue(AppServices.hasLockPattern());
		// Only the drawn pattern matches the stored one; a pattern differing in the last cell does
		// not.
		assertTrue(App.getInstance().getUtilities().checkPattern(pattern(0, 1, 2, 5)));
		assertFalse(App.getInstance().getUtilities().checkPattern(pattern(0, 1, 2, 4)));
		assertTrue(gesture.getSharedPreferences("isChecked", 0).getBoolean("check", false));
	}

	/**
	 * Replaces the shadow ActivityManager's task list with a single task whose top activity
	 * belongs to the given package.
	 */
	private static void topTask(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, "Top");
		ActivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
		shadowOf(manager).setTasks(Collections.singletonList(task));
	}

	/**
	 * Consumes the next started intent, checks that it targets the unlock activity, and runs that
	 * activity through create, start and resume with the same intent.
	 */
	private static ActivityController<UnlockGesturePasswordActivity> unlockScreen(ESSActivity main) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(UnlockGesturePasswordActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(UnlockGesturePasswordActivity.class, intent).setup();
	}

	@Test
	public void savedPatternUnlocksWhenAppComesBack() {
		ESSActivity main = logIn("A1001", "abc123");
		// Stored user id, auto-login, a saved pattern and gesture flag "1" are all put in place
		// before the app goes to the background.
		AppPrefs.setUserIdLogin(main, "A1001");
		AppPrefs.setAutoLogin(main, true);
		App.getInstance().getUtilities().saveLockPattern(pattern(0, 3, 6, 7, 8));
		AppPrefs.setGestureLockFlag(main, "1");
		// Another package is on top while the main activity stops, and this package is on top
		// again when it restarts.
		topTask("com.example.other");
		mainController.pause().stop();
		topTask(main.getPackageName());
		mainController.restart().resume();

		ActivityController<UnlockGesturePasswordActivity> controller = unlockScreen(main);
		UnlockGesturePasswordActivity unlock = controller.get();
		draw(unlock.lockView, 0, 1, 2, 5);
		// After one wrong pattern the message reports 4 tries left. Four more wrong draws, five in
		// all, lock the view.
		assertEquals(unlock.getString(R.string.gesture_unlock_wrong, 4), unlock.messageText.getText().toString());
		for (int i = 0; i < 4; i++) {
			draw(unlock.lockView, 0, 1, 2, 5);
		}
		assertEquals(unlock.getString(R.string.gesture_unlock_locked), ShadowToast.getTextOfLatestToast());
		assertFalse(unlock.lockView.isEnabled());
		// Advancing the looper clock by 31 seconds re-enables the view, so the lockout ends within
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(unlock.lockView.isEnabled());
		draw(unlock.lockView, 0, 3, 6, 7, 8);
		assertTrue(unlock.isFinishing());
		controller.pause().stop().destroy();

		// Screen off, then on: the unlock shows again, and "forgot" logs out.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// The default is true, so a missing key would fail this check; screen-off must write
		// false.
		assertFalse(main.getSharedPreferences("SPNAME", 0).getBoolean("ISFOREGROUND_KEY", true));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		unlock = unlockScreen(main).get();
		// The forget link finishes the unlock screen, turns auto-login off and clears the gesture
		// switch preference.
		unlock.findViewById(R.id.gesturepwd_unlock_forget).performClick();
		assertTrue(unlock.isFinishing());
		assertFalse(AppPrefs.isAutoLogin(main));
		assertFalse(main.getSharedPreferences("isChecked", 0).getBoolean("check", true));
		// After a restart the main screen shows the logged-out state: the quoted tile is gone and
		// the log-in button is visible.
		mainController.pause().stop().restart().resume();
		waitFor(() -> !texts(main.findViewById(R.id.pager_function)).contains("宿舍信息报修"));
		assertTrue(main.findViewById(R.id.btn_login).isShown());
	}
}
