package com.zentaria.ess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.server.EssServer;
import com.zentaria.utilities.AppPrefs;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the server stand-in on a free port for each test and points the app's server address at
 * it; helpers wait for the app's background work and read what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EssTestCase {

	protected EssServer server;
	/** The main screen's controller, once startApp has run. */
	protected ActivityController<ESSActivity> mainController;

	@Before
	public void startServer() throws Exception {
		// The app keeps its session in statics, which outlive one test in Robolectric's sandbox.
		AppPrefs.loginEmpNo = "";
		AppPrefs.loginFactory = "";
		ESSActivity.firstResume2 = true;
		UnlockGesturePasswordActivity.isVisible = false;
		server = new EssServer();
		System.setProperty("ess.server_url", server.start(0));
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("ess.server_url");
	}

	/** Starts the app at its launcher and waits for the function tiles. */
	protected ESSActivity startApp() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zentaria.ess");
		mainController = Robolectric.buildActivity(ESSActivity.class, launch).setup();
		ESSActivity main = mainController.get();
		waitFor(() -> texts(main.findViewById(R.id.pager_function)).length() > 0);
		return main;
	}

	/**
	 * Starts the app and logs in through the main screen's log-in button and the Login screen,
	 * then returns to the main screen as Android would.
	 */
	protected ESSActivity logIn(String empNo, String password) {
		ESSActivity main = startApp();
		main.findViewById(R.id.btn_login).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		mainController.pause().stop();
		Login login = Robolectric.buildActivity(Login.class, intent).setup().get();
		((EditText) login.findViewById(R.id.edt_id)).setText(empNo);
		((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		shadowOf(main).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		mainController.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Opens the screen that the activity last started, with the intent it used. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no screen was opened");
		}
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Points the app at a port where nothing listens, as if the network were lost; returns the server's address. */
	protected static String loseNetwork() throws IOException {
		String url = System.getProperty("ess.server_url");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("ess.server_url", "http://localhost:" + closed.getLocalPort() + "/ess");
		}
		return url;
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until no background task or app thread is left and their replies have reached the screen. */
	protected static void settle() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && !appThreadsRunning());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether any of the app's own worker threads is still running. */
	protected static boolean appThreadsRunning() {
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getName().startsWith("com.zentaria."));
	}

	/** The TextView under the view that shows exactly this text, or null. */
	public static TextView withText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts of the shown TextViews under the view, joined by " | ". */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
