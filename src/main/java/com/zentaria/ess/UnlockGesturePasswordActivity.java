/*
 * Gesture unlock screen. LockPatternView sends drawn patterns to UnlockPatternListener, and
 * separate Runnable classes and a CountDownTimer field handle clearing and timing. showToast and
 * logout are static and take the activity as a parameter, so those separate classes can call them.
 * isVisible is set in onResume and cleared in onDestroy. onResume also closes the screen when
 * LoginState reports that nobody is logged in.
 */
package com.zentaria.ess;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.LockPatternView;
import com.zentaria.utilities.LoginState;
import com.zentaria.utilities.PatternListener;

public class UnlockGesturePasswordActivity extends Activity {

	private ImageView faceImage;
	Animation shakeAnimation;

	Toast toast;
	/**
	 * Static and cleared only in onDestroy, not in onPause, so it stays true while the screen is
	 * merely paused.
	 */
	public static boolean isVisible = false;

	LockPatternView lockView;
	TextView messageText;
	private TextView forgetText;
	int wrongCount = 0;

	/**
	 * Null until a timer is started; onDestroy cancels it only when one exists.
	 */
	CountDownTimer lockTimer = null;
	Runnable timerRunnable = new UnlockTimerRunnable(this);

	protected PatternListener patternCallback = new UnlockPatternListener(this);

	Runnable clearPatternRunnable = new GesturePasswordClearRunnable(this);

	// Shows a centered toast, reusing the existing one when present
	static void showToast(UnlockGesturePasswordActivity activity, CharSequence sequence) {
		// One Toast is kept per activity and its text replaced, so quick messages update a single
		// toast instead of queueing new ones.
		if (activity.toast == null) {
			activity.toast = Toast.makeText(activity, sequence, Toast.LENGTH_SHORT);
			activity.toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			activity.toast.setText(sequence);
		}
		activity.toast.show();
	}

	// Clears the stored login state and closes the unlock screen
	static void logout(UnlockGesturePasswordActivity activity) {
		// Clears the same auto-login and loginEmpNo fields that UpdatePassword clears, plus the
		// gesture flag and stored user, before closing.
		ESSActivity.firstResume2 = true;
		AppPrefs.setGestureLockFlag(activity, "0");
		AppPrefs.clearUser(activity);
		AppPrefs.loginEmpNo = "";
		AppPrefs.setAutoLogin(activity, false);
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gesturepassword_unlock);

		lockView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
		lockView.setOnPatternListener(patternCallback);
		// Starts with an empty pattern.
		lockView.clearPattern();
		messageText = (TextView) findViewById(R.id.gesturepwd_unlock_text);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);

		faceImage = (ImageView) findViewById(R.id.gesturepwd_unlock_face);
		// ESSActivity.userIcon is static; when it is null the layout's default face image stays.
		if (ESSActivity.userIcon != null) {
			faceImage.setImageBitmap(ESSActivity.userIcon);
		}

		forgetText = (TextView) findViewById(R.id.gesturepwd_unlock_forget);
		forgetText.setOnClickListener(new ForgetGestureClickListener(this));
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isVisible = false;
		if (lockTimer != null)
			lockTimer.cancel();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are consumed on key-down, so this screen can't be dismissed with the back
		// key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;
		// Resets the app's lock state on each resume, then finishes at once if the user is not
		// logged in.
		App.getInstance().resetLockState();
		boolean bLogin = LoginState.isLoggedIn();
		if(!bLogin)
		{
			finish();
		}
	}
	
}
