package com.zentaria.ess;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.AppServices;
import com.zentaria.utilities.DisplayMode;
import com.zentaria.utilities.LockPatternView;

import java.util.List;

/**
 * Sets or changes the gesture pattern: the user draws at least 4 cells, then draws the same
 * pattern again to confirm. The confirmed pattern is saved by AppServices and the gesture lock is
 * turned on. GesturePatternCallback moves the stages along; the footer buttons retry, go on, save
 * or cancel.
 */
public class CreateGesturePasswordActivity extends BaseActivity implements View.OnClickListener {

	LockPatternView lockPatternView;
	TextView headerText;
	Button footerLeftButton;
	Button footerRightButton;
	GesturePasswordStage uiStage = GesturePasswordStage.Introduction;
	List chosenPattern = null;

	Runnable clearPatternRunnable = new GesturePasswordClearRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_create);

		headerText = (TextView) findViewById(R.id.gesturepwd_create_text);
		lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		lockPatternView.setOnPatternListener(new GesturePatternCallback(this));
		footerLeftButton = (Button) findViewById(R.id.gesturepwd_create_left_btn);
		footerLeftButton.setOnClickListener(this);
		footerRightButton = (Button) findViewById(R.id.gesturepwd_create_right_btn);
		footerRightButton.setOnClickListener(this);

		updateStage(GesturePasswordStage.Introduction);
	}

	/**
	 * Shows the texts and button states of the stage. After a wrong or too short pattern the
	 * pattern is shown in red for two seconds and then cleared.
	 */
	void updateStage(GesturePasswordStage stage) {
		uiStage = stage;
		headerText.setText(stage.headerMessage);
		footerLeftButton.setText(stage.leftText);
		footerLeftButton.setEnabled(true);
		footerRightButton.setText(stage.rightText);
		footerRightButton.setEnabled(stage.rightEnabled);
		lockPatternView.setEnabled(stage.patternEnabled);
		lockPatternView.setDisplayMode(DisplayMode.Correct);

		switch (stage) {
		case Introduction:
			lockPatternView.clearPattern();
			break;
		case ChoiceTooShort:
		case ConfirmWrong:
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
			headerText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
			lockPatternView.removeCallbacks(clearPatternRunnable);
			lockPatternView.postDelayed(clearPatternRunnable, 2000L);
			break;
		case NeedToConfirm:
			lockPatternView.clearPattern();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gesturepwd_create_left_btn) {
			if (uiStage == GesturePasswordStage.FirstChoiceValid) {
				// Retry: forget the first pattern and draw again.
				chosenPattern = null;
				updateStage(GesturePasswordStage.Introduction);
			} else {
				cancel();
			}
		} else if (v.getId() == R.id.gesturepwd_create_right_btn) {
			if (uiStage == GesturePasswordStage.FirstChoiceValid) {
				updateStage(GesturePasswordStage.NeedToConfirm);
			} else if (uiStage == GesturePasswordStage.ChoiceConfirmed) {
				App.getInstance().getUtilities().saveLockPattern(chosenPattern);
				AppPrefs.setGestureLockFlag(this, "1");
				Toast.makeText(this, getString(R.string.lockpattern_saved), Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		cancel();
	}

	/**
	 * Leaves without saving. With no pattern saved the gesture lock is turned off again, since it
	 * could never be unlocked.
	 */
	private void cancel() {
		if (!AppServices.hasLockPattern()) {
			AppPrefs.setGestureLockFlag(this, "0");
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		lockPatternView.removeCallbacks(clearPatternRunnable);
	}
}
