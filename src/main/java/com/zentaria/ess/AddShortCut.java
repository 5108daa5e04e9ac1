/*
 * Shows the user's shortcut features as one row each, with an icon, the feature name and an
 * add/remove toggle. onResume first draws any list cached under "shutCut" for the current account,
 * then starts ShortCutTask to load the list again. Both tasks are given this activity, which
 * implements ResultListener. onListResult rebuilds every row and attaches a per-feature
 * checked-change listener class to each enabled feature. saveShortCut starts ShortCutTask2 with a
 * feature id and flag, and onBooleanResult either shows a success toast or closes the screen.
 */
package com.zentaria.ess;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;

import com.zentaria.api.ShortCutParser;
import com.zentaria.model.ShortCut;
import com.zentaria.task.ShortCutTask2;
import com.zentaria.task.ShortCutTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.CacheManager;

/**
 * The type argument of both ResultListener callbacks is never read here, so the cached render and
 * any task result are handled the same way.
 */
public class AddShortCut extends BaseActivity implements View.OnClickListener,
		ResultListener {

	/**
	 * Key for the cache and for both tasks. It is set in onCreate, so onResume, which Android
	 * always calls after onCreate, sees it assigned.
	 */
	String account;
	/**
	 * Replaced on every onResume; the previous task reference is simply dropped, not cancelled.
	 */
	ShortCutTask listLoader;
	/**
	 * Written by saveShortCut; each save replaces the reference to the previous task.
	 */
	ShortCutTask2 saveTask;
	/**
	 * Emptied and refilled by onListResult, with one horizontal row per shortcut.
	 */
	LinearLayout shortcutLayout;
	private ImageView backButton;

	// Starts a task that saves the given state of a shortcut.
	static void saveShortCut(AddShortCut activity, String shortCutId, int flag) {
		// Because the method is static, the activity is passed in explicitly. The save uses that
		// activity's account, which is the same key the list was loaded with.
		activity.saveTask = new ShortCutTask2(activity, activity.account,
				shortCutId, flag);
		activity.saveTask.execute();
	}

	@Override
	public void onBackPressed() {
		// Sends RESULT_OK on the system back key too, so the calling screen gets the same result
		// as from the on-screen back image.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_add_back:
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle b) {
		// The header title comes from the "title" intent extra, which must be present: a missing
		// extra gives null, and the toString call on it throws.
		super.onCreate(b);
		setContentView(R.layout.add_shortcut);
		// Without auto-login, the account falls back to AppPrefs.loginEmpNo. The cache and tasks
		// below are then keyed by that value instead of a user id.
		if (AppPrefs.isAutoLogin(this)) {
			account = AppPrefs.getUserIdLogin(this); // 当前登入账号
		} else {
			account = AppPrefs.loginEmpNo;
		}

		((TextView) findViewById(R.id.tv_title)).setText(getIntent()
				.getStringExtra("title").toString().trim());
		backButton = (ImageView) findViewById(R.id.img_add_back);
		backButton.setOnClickListener(this);
		// Only looked up here; rows appear once cached or loaded data reaches onListResult.
		shortcutLayout = (LinearLayout) findViewById(R.id.short_layout);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The cached copy is drawn first so the screen has content while ShortCutTask runs.
		// CacheManager is obtained per account, so one user's cache is not shown to another.
		try {
			CacheManager cm = CacheManager.getInstance(this, account);
			// A null or empty cache skips the early render. Any exception from parsing, or from
			// onListResult itself (for example a malformed feature id), ends in the catch below.
			// The rows drawn so far are kept, and the fresh load still starts.
			if (cm.getString("shutCut") != null
					&& !cm.getString("shutCut").equals("")) {
				// 36 is passed as the type, but onListResult never reads it.
				onListResult((new ShortCutParser()).parseShortCuts(cm
						.getString("shutCut")), 36);
			}
		} catch (Exception e) {
			// A missing or unreadable cache is ignored.
		}
		// Runs on every resume, including when returning from another screen, so the list is
		// fetched again each time.
		listLoader = new ShortCutTask(this, account);
		listLoader.execute();
	}

	@Override
	public final void onListResult(ArrayList result, int type) {
		// Removing all views first makes each call a full redraw. The cached render and a later
		// loaded result replace each other instead of stacking duplicate rows.
		shortcutLayout.removeAllViews();
		LinearLayout rowLayout = null;
		ImageView iconImg;
		TextView title;
		ToggleButton changeButton;
		LinearLayout.LayoutParams linearParams1 = null;
		// Each element is cast to ShortCut below, so the list must hold only ShortCut objects. An
		// empty list leaves the container with no rows.
		for (Object element : result) {
			rowLayout = new LinearLayout(this);
			rowLayout.setGravity(Gravity.CENTER_VERTICAL);
			rowLayout
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

			iconImg = new ImageView(this);
			linearParams1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The icon gets a 10 dp left margin. The title below takes weight 1.0, so it fills the
			// width between the icon and the fixed 80 x 35 dp button.
			linearParams1.setMargins(dpToPx(10), 0, 0, 0);
			iconImg.setLayoutParams(linearParams1);
			title = new TextView(this);
			title.setGravity(Gravity.CENTER_VERTICAL);
			title.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
			title.setTextSize(16f);
			title.setTextColor(Color.GRAY);
			// The button starts with the enabled "add" look; the switch below sets its checked
			// state, background, text and enabled state per feature.
			changeButton = new ToggleButton(this);

			changeButton.setTextColor(Color.WHITE);

			changeButton.setTextSize(16f);
			changeButton.setLayoutParams(new LinearLayout.LayoutParams(
					dpToPx(80), dpToPx(35)));
			changeButton.setGravity(Gravity.CENTER);
			changeButton.setBackgroundResource(R.drawable.short_add);

			// Text, textOff and textOn are all set because a ToggleButton swaps its label to
			// textOn or textOff whenever its checked state changes.
			changeButton.setText(getString(R.string.add));
			changeButton.setTextOff(getString(R.string.add));
			changeButton.setTextOn(getString(R.string.added));
			final ShortCut sc = (ShortCut) element;
			title.setText(sc.getFeatureName());

			// The feature number is the id with its first two characters dropped, parsed as an
			// int. For example, an id "XY12" gives 12 and selects the fixed_assets branch. An id
			// shorter than two characters throws StringIndexOutOfBoundsException, and a
			// non-numeric remainder throws NumberFormatException; either one ends the loop.
			switch (Integer.parseInt(sc.getFeatureId().substring(2))) {
			case 1:
				iconImg.setImageResource(R.drawable.edu_training); // 教育培训

				// Every branch follows one rule. enabledFlag "1" makes the toggle usable;
				// addedFlag "1" then marks the feature as already added, shown checked on the
				// short_selected background. Any other string counts as disabled or not added. The
				// flags are compared by calling equals on them, so a null flag throws.
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					// The listener is attached only after setChecked, so setting the initial state
					// does not fire it. Attaching it earlier would fire it for every already-added
					// feature, because setChecked(true) changes the state from unchecked.
					changeButton
							.setOnCheckedChangeListener(new ShortCutToggleListener(
									this, changeButton));
				} else {
					// A disabled feature gets a button that cannot be clicked and has no listener.
					// Its text, textOn and textOff all read developing, so the label can never
					// switch.
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 2:
				// Each case differs only in its icon and the listener class it attaches; a new
				// feature needs its own case with the same enabled/added body.
				iconImg.setImageResource(R.drawable.reward_punish); // 奖惩记录

				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new ShortCut2ToggleListener(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 3:
				iconImg.setImageResource(R.drawable.contract_info); // 合同信息
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new ShortCut3ToggleListener(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 4:
				iconImg.setImageResource(R.drawable.alteration_info); // 调动信息

				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new ShortCut4ToggleListener(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setEnabled(false);
					changeButton.setText(getString(R.string.developing));
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 5:
				iconImg.setImageResource(R.drawable.leave_info); // 假期信息
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new ShortCut5ToggleListener(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 11:
				iconImg.setImageResource(R.drawable.medical_treatment); // 医疗补助
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new ShortCutCheckedListener2(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 10:
				iconImg.setImageResource(R.drawable.personal_insurance); // 个人保险
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new ShortCutCheckedListener3(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 9:
				iconImg.setImageResource(R.drawable.personal_consume);
				
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new ShortCut9ToggleListener(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				
				break;
			case 20:
				// Features 20 and 21 share the btn_bunds icon but attach different listener
				// classes.
				iconImg.setImageResource(R.drawable.btn_bunds);
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new ShortCut20ToggleListener(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 21:
				iconImg.setImageResource(R.drawable.btn_bunds);
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new ShortCut21ToggleListener(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 18:
				iconImg.setImageResource(R.drawable.report_loss_card_clicked); // 挂失登记
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new ShortCutCheckedListener(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 12:
				iconImg.setImageResource(R.drawable.fixed_assets); // 固定资产
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new FixedAssetsCheckListener(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 13:
				iconImg.setImageResource(R.drawable.work_schedule); // 工作班表
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new ShortCut13ToggleListener(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 7:
				iconImg.setImageResource(R.drawable.checkin_record); // 签到记录
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new ShortCut7ToggleListener(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 6:
				iconImg.setImageResource(R.drawable.work_overtime); // 加班申请
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new ShortCut6ToggleListener(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 16:
				iconImg.setImageResource(R.drawable.dorm); // 住宿管理
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
						.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton
						.setBackgroundResource(R.drawable.short_add);
					}
					// Feature 16 shares the dorm icon with feature 25, but each attaches its own
					// listener class.
					changeButton.setOnCheckedChangeListener(new ShortCutToggleListener2(this, changeButton));
					
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 22:
				iconImg.setImageResource(R.drawable.btn_credential); // 电子证明
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new ShortCut22ToggleListener(this, changeButton));
				} else {
					// Feature 22 is the only branch whose disabled background is
					// credential_disable instead of short_add_disable.
					changeButton
							.setBackgroundResource(R.drawable.credential_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 19:
				iconImg.setImageResource(R.drawable.icon_question_b); // 调查问卷
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new AddShortCutCheckListener(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			case 25:
				iconImg.setImageResource(R.drawable.dorm);
				if (sc.getEnabledFlag().equals("1")) {
					if (sc.getAddedFlag().equals("1")) {
						changeButton.setChecked(true);
						changeButton
								.setBackgroundResource(R.drawable.short_selected);
					} else {
						changeButton.setChecked(false);
						changeButton.setBackgroundResource(R.drawable.short_add);
					}
					changeButton
					.setOnCheckedChangeListener(new ShortCutToggleListener3(this, changeButton));
				} else {
					changeButton
							.setBackgroundResource(R.drawable.short_add_disable);
					changeButton.setText(getString(R.string.developing));
					changeButton.setEnabled(false);
					changeButton.setTextOff(getString(R.string.developing));
					changeButton.setTextOn(getString(R.string.developing));
				}
				break;
			// The switch has no case for feature numbers such as 8, 14, 15, 17, 23 or 24. Those
			// still produce a row with the feature name, an icon view with no image, and an
			// enabled "add" toggle with no listener, so tapping it only changes its look.
			default:
				break;
			}
			// The order of addView fixes the left-to-right order: icon, title, then button. Rows
			// are appended to the container in list order.
			rowLayout.addView(iconImg);
			rowLayout.addView(title);
			rowLayout.addView(changeButton);
			shortcutLayout.addView(rowLayout);
		}
	}

	@Override
	public final void onBooleanResult(boolean isSuccess, int type) {
		// Any task that reports through this method gets the same handling, since type is ignored.
		if (isSuccess) { // 操作成功
			Toast.makeText(this, getString(R.string.setting_succeeded),
					Toast.LENGTH_SHORT).show();
		} else {
			// A failure closes the screen without calling setResult, so the caller gets the
			// default RESULT_CANCELED rather than the RESULT_OK sent by the back paths.
			finish();
		}
	}

	/**
	 * Converts a size in dp, despite the parameter name, to pixels using the display density.
	 * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 35 dp at density
	 * 1.5 gives 52.5 + 0.5 = 53, and 10 dp at density 2.0 gives 20.5, which truncates to 20.
	 */
	private int dpToPx(int px) {
		float scale = getResources().getDisplayMetrics().density;
		return (int) (px * scale + 0.5f);
	}
}
