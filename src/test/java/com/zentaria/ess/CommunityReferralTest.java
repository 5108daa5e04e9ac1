/*
 * Tests for the internal referral flow opened from a main-screen tile. openReferral logs in, taps
 * the tile and builds the Referral screen through nextController, keeping the controller so a test
 * can pause and resume the screen to make it reload. It then waits for the summary's time text.
 * openForm taps a button on that screen and waits until the form has the saved phone number and
 * all three spinners are filled. The three tests cover a sent referral as seen in the server
 * store, history and summary gauges; the form's refusals and phone saving; and history paging with
 * one referral's payouts. The private helpers run taps, spinner selections and date picks through
 * the main looper.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zentaria.dialog.ReferralSuccessDialog;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Internal referral, from the main screen's tile. */
public class CommunityReferralTest extends CommunityTestCase {

	/**
	 * Returns the controller rather than the activity, because tests pause and resume the screen
	 * to trigger reloads.
	 */
	private ActivityController<Referral> openReferral() {
		ESSActivity main = logIn(EMP, PASSWORD);
		openTileOnly(main, "内部转介绍");
		ActivityController<Referral> referral = nextController(main);
		// A non-empty time text marks the end of the summary load.
		waitFor(() -> referral.get().computeTimeView.getText().length() > 0);
		return referral;
	}

	private static WantReferral openForm(Referral referral, int button) {
		tap(referral.findViewById(button));
		WantReferral want = next(referral);
		// The spinner counts of 2, 3 and 2 are the option lists the form loads, so waiting on them
		// ensures position 1 exists in each spinner.
		waitFor(() -> want.myPhoneEdit.getText().length() > 0 && want.referralSpinner.getCount() == 2
				&& want.relationshipSpinner.getCount() == 3 && want.rewardSpinner.getCount() == 2);
		return want;
	}

	@Test
	public void recommendAFriendThenSeeItInTheHistoryAndTheSummary() throws Exception {
		// Removing this employee's recommendations makes the screen start empty, with the scale
		// gauge and the no-referral layout.
		server.store.rows("recommendation").removeAll(server.store.where("recommendation", "EMPNO", EMP));
		ActivityController<Referral> controller = openReferral();
		Referral referral = controller.get();
		assertTrue(referral.arcView.getChildAt(0) instanceof RewardScaleView);
		assertTrue(referral.noReferralLayout.isShown());
		// Draws the gauge so its drawing code runs even though nothing is on a screen.
		draw(referral.arcView);

		WantReferral want = openForm(referral, R.id.img_want_referral);
		// The phone field is prefilled from the employee record.
		assertEquals("13800138000", want.myPhoneEdit.getText().toString());
		// Position 1 in the three spinners is stored below as RequireID R02, Relationships "2" and
		// AwardType "B".
		select(want.referralSpinner, 1);
		select(want.relationshipSpinner, 1);
		select(want.rewardSpinner, 1);
		((EditText) want.findViewById(R.id.edt_referraled_name)).setText("孙悦");
		((EditText) want.findViewById(R.id.edt_referraled_id_num)).setText("440301199712032269");
		((EditText) want.findViewById(R.id.edt_referraled_phone)).setText("13700004444");
		// A date in the future is used because a past date is refused, as the validation test
		// shows.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		pickDate(want, tomorrow);
		((CheckBox) want.findViewById(R.id.agree_promise)).setChecked(true);
		tap(want.findViewById(R.id.confirm_send));
		// Sending is asynchronous, and the custom success dialog appears only after the server has
		// answered.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReferralSuccessDialog);

		JSONObject made = server.store.find("recommendation", "PushedName", "孙悦");
		assertEquals(EMP, made.optString("EMPNO"));
		assertEquals("R02", made.optString("RequireID"));
		assertEquals("2", made.optString("Relationships"));
		assertEquals("B", made.optString("AwardType"));
		// EntryDate is stored as a four-digit year, a two-digit month and a two-digit day,
		// separated by slashes.
		assertEquals(String.format("%1$tY/%1$tm/%1$td", tomorrow), made.optString("EntryDate"));

		// The success dialog's history link starts the history screen from the form, so next() is
		// read from want.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.history_referral));
		ReferalHistory history = next(want);
		ListView list = history.findViewById(R.id.lv_work_class);
		waitFor(() -> list.getAdapter() != null && list.getCount() == 2);
		// The new referral is listed first with its pending state and amounts.
		assertTrue(texts(list), texts(list).startsWith("孙悦 | 待审核 | 1200 | 0 | 0 | 状态：待入职"));

		// Resuming reloads the summary, which now shows the have-referral layout and a total of
		// one.
		controller.pause().resume();
		waitFor(() -> referral.haveReferralLayout.isShown());
		assertEquals("1名", referral.totalReferralView.getText().toString());
		// Adds a copy of the stored record under another RecommendInfoId, so the total becomes two
		// without sending again.
		server.store.rows("recommendation").add(new JSONObject(made.toString()).put("RecommendInfoId", "3000"));
		controller.pause().resume();
		waitFor(() -> referral.totalReferralView.getText().toString().equals("2名"));
		// Each resume draws the gauge and the pie afresh, in place of the earlier ones.
		assertEquals(1, referral.arcView.getChildCount());
		// The layout holds two children, with the pie at index 1. Re-adding on each resume without
		// clearing would raise this count.
		assertEquals(2, referral.haveReferralLayout.getChildCount());
		assertTrue(referral.arcView.getChildAt(0) instanceof RewardProgressView);
		assertTrue(referral.haveReferralLayout.getChildAt(1) instanceof RewardPieView);
		draw(referral.arcView);
		draw(referral.haveReferralLayout);
	}

	@Test
	public void formRefusesWhatDoesNotHoldAndSavesMyMobile() throws Exception {
		Referral referral = openReferral().get();
		// With REFERRALFLAG set to "2", this employee's referral is refused with the phone
		// message.
		server.store.employee(EMP).put("REFERRALFLAG", "2");
		assertEquals(str(R.string.phone_num_no_inner_referral), refusal(openForm(referral, R.id.hasten_referral)));
		server.store.employee(EMP).put("REFERRALFLAG", "1");
		// Setting the flag back to "1" lets the form reach its field checks, which run in order:
		// name first.
		WantReferral want = openForm(referral, R.id.hava_referral_img_want_referral);
		assertEquals(str(R.string.referraled_name_no_null), refusal(want));
		((EditText) want.findViewById(R.id.edt_referraled_name)).setText("孙悦");
		((EditText) want.findViewById(R.id.edt_referraled_id_num)).setText("44030119971203226");
		assertEquals(str(R.string.referraled_id_num_err), refusal(want));
		((EditText) want.findViewById(R.id.edt_referraled_id_num)).setText("440301199712032269");
		((EditText) want.findViewById(R.id.edt_referraled_phone)).setText("13700004444");
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		// A date before today is refused.
		pickDate(want, yesterday);
		assertEquals(str(R.string.expected_time_no_small_than_current), refusal(want));

		// The number is checked in three steps: empty is refused, 10 digits is a format error, and
		// 11 digits is saved to the employee's EMPMOBILE.
		want.myPhoneEdit.setText("");
		tap(want.findViewById(R.id.btn_save));
		assertEquals(str(R.string.phone_num_no_null), toast());
		want.myPhoneEdit.setText("1391111222");
		tap(want.findViewById(R.id.btn_save));
		assertEquals(str(R.string.phonenum_format_err), toast());
		want.myPhoneEdit.setText("13911112222");
		tap(want.findViewById(R.id.btn_save));
		waitFor(() -> "手机号码已保存".equals(toast()));
		assertEquals("13911112222", server.store.employee(EMP).optString("EMPMOBILE"));

		// A referral that can't be sent says so and closes the loading dialog.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		pickDate(want, tomorrow);
		select(want.referralSpinner, 1);
		select(want.relationshipSpinner, 1);
		select(want.rewardSpinner, 1);
		((CheckBox) want.findViewById(R.id.agree_promise)).setChecked(true);
		// With the server stopped, the send fails; the progress dialog must close and an alert
		// shows the task error.
		server.stop();
		tap(want.findViewById(R.id.confirm_send));
		waitFor(() -> !want.progressDialog.isShowing());
		assertEquals(str(R.string.task_err_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void historyPagesAndOneReferralShowsItsPayouts() throws Exception {
		// Twenty-one extra rows plus the seeded ones give a total of 23, with two successful.
		for (int i = 0; i < 21; i++) {
			// Inserting at the front puts the seeded rows, including the one opened below, after
			// the new ones and so on a later page.
			server.store.rows("recommendation").add(0, new JSONObject().put("RecommendInfoId", String.valueOf(2000 + i))
					.put("EMPNO", EMP).put("RequireID", "R01").put("PushedName", "候选" + i).put("Status", "待审核")
					.put("RecommendStatus", "待入职").put("CancelMoney", "0"));
		}
		Referral referral = openReferral().get();
		assertEquals("23名", referral.totalReferralView.getText().toString());
		assertEquals("2名", referral.successReferralView.getText().toString());
		tap(referral.findViewById(R.id.total_referral_layout));
		ActivityController<ReferalHistory> controller = nextController(referral);
		ListView list = controller.get().findViewById(R.id.lv_work_class);
		waitFor(() -> list.getAdapter() != null && list.getCount() == 21);
		// Scrolling to the last row makes the list load its next page, which raises the count from
		// 21 to 24.
		list.setSelection(20);
		waitFor(() -> list.getCount() == 24);

		// row() scrolls through the list until the row is found, even if it lies on the second
		// page.
		clickRow(list, "刘洋");
		ReferalInfo info = next(controller.get());
		ListView payouts = info.findViewById(R.id.gvlist);
		waitFor(() -> payouts.getAdapter() != null);
		assertEquals("刘洋", info.nameView.getText().toString());
		assertEquals("440305199803124527", info.idView.getText().toString());
		assertEquals("已入职", info.statusView.getText().toString());
		assertEquals("1500", info.moneyView.getText().toString());
		assertEquals(2, payouts.getAdapter().getCount());
		// Builds the second payout's view straight from the adapter and reads its date and amount.
		assertEquals("2024-05-10 | 500", texts(payouts.getAdapter().getView(1, null, payouts)));
		// Both payout rows are laid out, so they have room on the screen below the referral's details.
		assertEquals(2, payouts.getChildCount());

		// Resuming after the detail reloads the history from its first page.
		controller.pause().resume();
		// Back from the detail the list starts again at page 1 instead of adding page 2 twice.
		waitFor(() -> list.getCount() == 21);
	}

	/** Taps confirm and returns the refusal it shows. */
	private static String refusal(WantReferral want) {
		tap(want.findViewById(R.id.confirm_send));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		// Closes the refusal so the form is ready for the next confirm.
		dialog.dismiss();
		return message;
	}

	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		// Idling lets the spinner's selection listener run before the form is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pickDate(WantReferral want, Calendar day) {
		tap(want.findViewById(R.id.edt_expected_time));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH and the picker both count months from zero, so the value passes straight
		// through.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
		// The positive button delivers the date to the form's date-set callback.
		tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** Draws the view's drawn gauges as the screen would. */
	private static void draw(View view) {
		// Math.max(1, …) keeps the bitmap at least 1 by 1, because createBitmap rejects a zero
		// width or height, which a view that has not been laid out can have.
		view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888)));
	}
}
