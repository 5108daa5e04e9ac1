/*
 * Tests the lost-card report, which goes from an SMS code check to an ID-number check and then a
 * log of reports, and the credentials list, which is read back from the cache once the server is
 * stopped. The tests open tiles from the main screen with the shared helpers, tap views, and
 * compare toasts with string resources, waiting where the result comes back asynchronously.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Reporting a lost card and checking one's credentials, from the main screen's tiles. */
public class CommunityCardTest extends CommunityTestCase {

	@Test
	public void reportTheCardLostAfterTheSmsCodeAndTheIdCheck() {
		// The form fills in name, employee number and phone from the server; the filled phone
		// marks that it has arrived.
		ReportLossCardMessageVerify verify = openTile(logIn(EMP, PASSWORD), "挂失补办");
		waitFor(() -> verify.phoneInput.getText().length() > 0);
		assertEquals("王磊", verify.nameInput.getText().toString());
		assertEquals("C3001", verify.empNoInput.getText().toString());
		assertEquals("13800138000", verify.phoneInput.getText().toString());
		tap(verify.confirmSendButton);
		assertEquals(str(R.string.pls_get_random), toast());

		tap(verify.sendVerifyCodeButton);
		// The countdown falling below 120 shows the code was sent and the countdown started.
		waitFor(() -> verify.passwordSentLayout.isShown() && verify.countdownSeconds < 120);
		tap(verify.confirmSendButton);
		assertEquals(str(R.string.pls_input_random), toast());
		String code = server.store.where("sms_code", "EMPNO", EMP).get(0).optString("CODE");
		// Picks a code certain to differ from the stored one: "111111" if the stored code is
		// "000000", else "000000".
		verify.verifyCodeInput.setText(code.equals("000000") ? "111111" : "000000");
		tap(verify.confirmSendButton);
		waitFor(() -> str(R.string.comparing_err1).equals(toast()));
		verify.verifyCodeInput.setText(code);
		tap(verify.confirmSendButton);
		// peekNextStartedActivity leaves the intent in place for next to consume.
		waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
		ReportLossCardIdNumVerify idCheck = next(verify);
		EditText id = idCheck.findViewById(R.id.edt_id_num_verify);

		tap(idCheck.confirmButton);
		assertEquals(str(R.string.pls_input_idno), toast());
		// This ID number is refused at once, while the next one reaches the submit and fails
		// there.
		id.setText("440301199308153011");
		tap(idCheck.confirmButton);
		assertEquals(str(R.string.card_person_fail), toast());
		id.setText("440305199803124527");
		tap(idCheck.confirmButton);
		waitFor(() -> str(R.string.card_loss_submit_fail).equals(toast()));
		// Without the phone permission the device id can't be read: that too is a failed submit.
		ShadowToast.reset();
		shadowOf(idCheck.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		tap(idCheck.confirmButton);
		waitFor(() -> str(R.string.card_loss_submit_fail).equals(toast()) && !idCheck.progressDialog.isShowing());
		// The permission is restored so the final submit can read the device id.
		shadowOf(idCheck.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(true);
		id.setText("440301199308153018");
		tap(idCheck.confirmButton);
		waitFor(idCheck::isFinishing);
		assertEquals(str(R.string.card_loss_submit_succ), toast());
		assertEquals(Activity.RESULT_OK, shadowOf(idCheck).getResultCode());
		List<JSONObject> losses = server.store.where("card_loss", "EMPNO", EMP);
		// The new report is the second card_loss row for this employee and carries the phone from
		// the verify form.
		assertEquals("13800138000", losses.get(1).optString("EmpMobile"));

		tap(verify.reportLossRecordButton);
		ReportLossCardLog log = next(verify);
		ListView list = log.findViewById(R.id.gvlist);
		// Two reports are listed; the first row shows the new one's date, the device model and its
		// status.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertTrue(texts(list.getAdapter().getView(0, null, list))
				.startsWith(losses.get(1).optString("ApplyDate") + " | " + android.os.Build.MODEL + " | 已挂失"));
	}

	@Test
	public void aCodeThatCannotBeSentIsReported() {
		ReportLossCardMessageVerify verify = openTile(logIn(EMP, PASSWORD), "挂失补办");
		waitFor(() -> verify.phoneInput.getText().length() > 0);
		// A 7-digit phone makes the code send fail, and the send button stays on screen.
		verify.phoneInput.setText("1380013");
		tap(verify.sendVerifyCodeButton);
		waitFor(() -> str(R.string.add_advice_failed).equals(toast()));
		assertTrue(verify.sendVerifyCodeButton.isShown());
	}

	@Test
	public void credentialsListAndComeFromTheCacheOffline() {
		ESSActivity main = logIn(EMP, PASSWORD);
		openTileOnly(main, "证件核对");
		// The controller is kept so the activity can be paused and resumed after the server stops.
		ActivityController<CredentialCheck> controller = nextController(main);
		CredentialCheck check = controller.get();
		assertEquals("证件核对", texts(check.findViewById(R.id.tv_title)));
		ListView list = check.findViewById(R.id.lv_credential_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		String first = texts(list.getAdapter().getView(0, null, list));
		assertEquals("6222 0210 0112 3456 | 2019-07-05 10:00 | 龙华人资服务中心 | 2019-07-01-2029-07-01 | 中国工商银行 | 工资卡",
				first);

		// The old adapter is kept so the wait can tell when a reload has replaced it.
		Object shown = list.getAdapter();
		server.stop();
		controller.pause().resume();
		// With the server stopped, the resumed screen still builds a new adapter whose first row
		// matches, read from the cache.
		waitFor(() -> list.getAdapter() != shown);
		assertEquals(first, texts(list.getAdapter().getView(0, null, list)));
	}
}
