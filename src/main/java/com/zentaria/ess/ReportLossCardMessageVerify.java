/*
 * Drives a screen where the user asks for a verification code by message and then submits it.
 * Network work runs on background threads through three runnables, each built with this activity,
 * and a handler built the same way receives countdown messages. The fields are package-private, so
 * those helpers can reach them. onCreate binds the views and starts initRunnable. The send and
 * resend buttons reset the countdown and start sendCodeRunnable. The confirm button starts
 * confirmCodeRunnable only after its two checks pass.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.utilities.AppPrefs;

import java.util.Timer;

public class ReportLossCardMessageVerify extends BaseActivity implements
		View.OnClickListener {
	ImageView backImage;
	Button reportLossRecordButton;
	Button changePhoneButton;
	Button sendVerifyCodeButton;
	Button confirmSendButton;
	Button againGainButton;
	Button disableAgainGainButton;
	EditText nameInput;
	EditText empNoInput;
	EditText phoneInput;
	EditText verifyCodeInput;
	TextView secondTimesText;
	LinearLayout passwordSentLayout;
	String empNo = "";
	String userInfoJson = "";
	String sendCodeReply = "";
	/**
	 * Seconds left on the code countdown. Each send resets it to 120, and the confirm check treats
	 * 0 or 120 as having no usable code.
	 */
	int countdownSeconds = 120;
	String compareReply = "";
	/**
	 * Cancelled, when non-null, before leaving the screen or asking for a new code.
	 */
	Timer countdownTimer = null;
	/**
	 * Started once, from the end of onCreate.
	 */
	Runnable initRunnable = new UserInfoFetchRunnable(
			ReportLossCardMessageVerify.this);
	/**
	 * Run on a new Thread for every send or resend click.
	 */
	Runnable sendCodeRunnable = new YzCodeRequestRunnable(
			ReportLossCardMessageVerify.this);
	/**
	 * Run on a new Thread only when the confirm checks pass.
	 */
	Runnable confirmCodeRunnable = new YzCodeCompareRunnable(
			ReportLossCardMessageVerify.this);
	/**
	 * Receives the message with what set to 5 that follows a timer cancel in the record and
	 * change-phone branches.
	 */
	Handler countdownHandler = new MessageVerifyHandler(
			ReportLossCardMessageVerify.this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are handled. Request code 71 comes from the change-phone branch,
		// and its returned "phone" extra replaces the phone field.
		if (resultCode == RESULT_OK) {
			if (requestCode == 71) {
				phoneInput.setText(data.getExtras().getString("phone")
						.toString());
			} else if (requestCode == 72) {
				// An OK result under request code 72 only clears the typed code.
				verifyCodeInput.setText("");
			}
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.img_report_loss_card_back:
				// Cancelled before finish so the timer does not keep firing after the screen
				// closes.
				if (countdownTimer != null) {
					countdownTimer.cancel();
				}

				finish();
				break;
			case R.id.report_loss_record:
				// This screen stays underneath the log screen, so besides cancelling the timer it
				// also posts the what-5 message to the handler.
				if (countdownTimer != null) {
					countdownTimer.cancel();

					Message msg_cancel_count_down = new Message();
					msg_cancel_count_down.what = 5;
					countdownHandler.sendMessage(msg_cancel_count_down);
				}

				startActivity(new Intent(ReportLossCardMessageVerify.this,
						ReportLossCardLog.class));
				break;
			case R.id.btn_change:
				if (countdownTimer != null) {
					countdownTimer.cancel();

					Message msg_cancel_count_down = new Message();
					msg_cancel_count_down.what = 5;
					countdownHandler.sendMessage(msg_cancel_count_down);
				}

				// The update screen gets the phone column name and current value, and is started
				// for result 71, so the new number flows back through onActivityResult.
				Intent intent = new Intent(ReportLossCardMessageVerify.this,
						UpdateUserInfo.class);
				intent.putExtra("COLUMN", getString(R.string.emp_mobile));
				intent.putExtra("COLUMN_NAME", "EmpMobile");
				intent.putExtra("VALUE", phoneInput.getText().toString());
				intent.putExtra("flag", "updatePhone");
				startActivityForResult(intent, 71);

				break;
			case R.id.btn_send_verify_code:
				// Both send buttons are hidden and only the disabled resend button shows, so the
				// user cannot start a second request while this one runs.
				sendVerifyCodeButton.setVisibility(View.GONE);

				againGainButton.setVisibility(View.GONE);// 送出訊息按鈕啟用
				disableAgainGainButton.setVisibility(View.VISIBLE);// 送出訊息按鈕停用

				if (countdownTimer != null) {
					countdownTimer.cancel();
				}

				// The countdown is reset before the request thread starts, so the confirm check
				// fails until the value drops below 120.
				countdownSeconds = 120;// 初始化计时器
				new Thread(sendCodeRunnable).start();

				break;
			case R.id.btn_again_gain:
				// Does the same as the first send, so either button restarts the countdown and the
				// request.
				sendVerifyCodeButton.setVisibility(View.GONE);
				againGainButton.setVisibility(View.GONE);// 送出訊息按鈕啟用
				disableAgainGainButton.setVisibility(View.VISIBLE);// 送出訊息按鈕停用

				if (countdownTimer != null) {
					countdownTimer.cancel();
				}

				countdownSeconds = 120;// 初始化计时器
				new Thread(sendCodeRunnable).start();// 重新发送验证码
				break;
			case R.id.btn_confirm_send:
				// Passes only while 0 < countdownSeconds < 120. For example, 120 right after a
				// send, or 0 once it has run out, shows the get-code prompt and starts nothing.
				if (countdownSeconds <= 0 || countdownSeconds >= 120) {
					Toast.makeText(ReportLossCardMessageVerify.this,
							getString(R.string.pls_get_random),
							Toast.LENGTH_LONG).show();
					return;
				}

				// An empty code field shows the input prompt and starts no comparison.
				if (verifyCodeInput.getText().toString() == null
						|| verifyCodeInput.getText().toString().equals("")) {
					Toast.makeText(ReportLossCardMessageVerify.this,
							getString(R.string.pls_input_random),
							Toast.LENGTH_LONG).show();
					return;
				}

				new Thread(confirmCodeRunnable).start(); // 验证输入的验证码
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_loss_card_message_verify);
		// With auto-login the employee number comes from stored prefs; otherwise it comes from
		// AppPrefs.loginEmpNo.
		if (AppPrefs.isAutoLogin(ReportLossCardMessageVerify.this))
			empNo = AppPrefs.getUserIdLogin(ReportLossCardMessageVerify.this);
		else
			empNo = AppPrefs.loginEmpNo;
		TextView title = (TextView) findViewById(R.id.tv_title);
		// The title comes from the launching intent's "title" extra.
		title.setText(getIntent().getStringExtra("title"));

		backImage = (ImageView)findViewById(R.id.img_report_loss_card_back);
		backImage.setOnClickListener(ReportLossCardMessageVerify.this);// 后退按钮

		reportLossRecordButton = (Button)findViewById(R.id.report_loss_record);
		reportLossRecordButton.setOnClickListener(ReportLossCardMessageVerify.this);// 进入挂失记录画面

		changePhoneButton = (Button)findViewById(R.id.btn_change);
		changePhoneButton
				.setOnClickListener(ReportLossCardMessageVerify.this);// 进入更改电话画面

		sendVerifyCodeButton = (Button)findViewById(R.id.btn_send_verify_code);
		sendVerifyCodeButton
				.setOnClickListener(ReportLossCardMessageVerify.this);// 送出验证码

		confirmSendButton = (Button)findViewById(R.id.btn_confirm_send);
		confirmSendButton.setOnClickListener(ReportLossCardMessageVerify.this);// 验证验证码

		nameInput = (EditText)findViewById(R.id.edt_name);
		empNoInput = (EditText)findViewById(R.id.edt_empno);
		phoneInput = (EditText)findViewById(R.id.edt_phone);

		againGainButton = (Button)findViewById(R.id.btn_again_gain);
		againGainButton.setOnClickListener(ReportLossCardMessageVerify.this);

		// Gets no click listener, so while it shows in place of the resend button, clicks on it do
		// nothing here.
		disableAgainGainButton = (Button)findViewById(R.id.btn_disable_again_gain);

		passwordSentLayout= (LinearLayout)findViewById(R.id.lay_password_have_send);
		secondTimesText = (TextView)findViewById(R.id.second_times);

		verifyCodeInput = (EditText)findViewById(R.id.edt_verify_code);

		// Started only after every view field has been assigned.
		new Thread(initRunnable).start();
	}
}
