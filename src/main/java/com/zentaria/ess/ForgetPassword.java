/*
 * Runs the first stage of a password reset: an employee number is submitted to request a
 * verification code, then a six-character code is checked and, on a match, ResetPassword is
 * opened. Taps on the single action button are routed by step. Both tasks are given this activity:
 * onListResult handles status codes and a phone number, and onBooleanResult handles the comparison
 * outcome, each moving step and redrawing the button with setStepUi. The countdown timer started
 * after a valid phone number is cancelled on success, on a -1 comparison result and in onDestroy.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.task.CompareYzCodeTask;
import com.zentaria.task.VerificationCodeTask;

import java.util.ArrayList;

public class ForgetPassword extends BaseActivity implements
		View.OnClickListener, ResultListener {
	EditText empNoInput;
	EditText pwdInput;
	
	FrameLayout getCodeButton;
	TextView getCodeText;
	
	LinearLayout gotCodeLayout;
	TextView phoneText, phoneErrorText;
	TextView secondText;
	
	ImageView backImage;
	
	/**
	 * One of stepInitial, stepCounting or stepResend; onClick branches on it and the callbacks
	 * reset it.
	 */
	int step;
	public final int stepInitial = 1;
	public final int stepCounting = 2;
	public final int stepResend = 3;
	
	String empNo;
	
	VerificationCodeTask sendCodeTask;
	CompareYzCodeTask verifyCodeTask;
	
	CountDownTimer countDownTimer;

	/**
	 * Only redraws the button; callers set step separately. Values other than the three steps
	 * change nothing.
	 */
	final void setStepUi(int step){
		switch(step){
		case stepInitial:
			getCodeButton.setBackgroundResource(R.drawable.btn_get_pwd);
			getCodeText.setText(getString(R.string.get_random_pwd));
			break;
		case stepCounting:
			getCodeButton.setBackgroundResource(R.drawable.btn_counting);
			getCodeText.setText(getString(R.string.send_pwd));
			break;
		case stepResend:
			getCodeButton.setBackgroundResource(R.drawable.btn_get_pwd_again);
			getCodeText.setText(getString(R.string.get_random_pwd_again));
			break;
		}
	}
	
	@Override
	public final void onListResult(ArrayList resultList, int option) {
		// Element 0 is a numeric status string: 1 carries the phone number at index 1, while 2, 3
		// and 4 each show their own error and return to the initial step. Other statuses leave
		// step at stepCounting, as onClick set it.
		switch(Integer.parseInt((String)resultList.get(0))){
		case 1:
			String phoneNumber = (String)resultList.get(1);
			
			// Only an 11-character number is accepted, and it is shown as its first three and last
			// four characters around four asterisks, e.g. 12345678901 becomes 123****8901.
			if(phoneNumber.length() == 11){
				phoneErrorText.setVisibility(View.GONE);
				gotCodeLayout.setVisibility(View.VISIBLE);
				
				String phoneStart = phoneNumber.substring(0, 3);
				String phoneEnd = phoneNumber.substring(7);
				String phoneMasked = String.format("%s%s%s", phoneStart, "****", phoneEnd);  
				phoneText.setText(phoneMasked);
				
				setStepUi(stepCounting);
				countDownTimer = new PasswordResetTimer(this).start();
			}
			else {
				Toast.makeText(this, getString(R.string.phonenum_format_err), Toast.LENGTH_LONG).show();
				phoneErrorText.setVisibility(View.VISIBLE);
				gotCodeLayout.setVisibility(View.GONE);
				step = stepInitial;
			}
			
			break;
		case 2:
			Toast.makeText(this, getString(R.string.get_yzcode_err1), Toast.LENGTH_SHORT).show();
			step = stepInitial;
			setStepUi(stepInitial);
			break;
		case 3:
			Toast.makeText(this, getString(R.string.get_yzcode_err2), Toast.LENGTH_SHORT).show();
			step = stepInitial;
			setStepUi(stepInitial);
			break;
		
		case 4:
			Toast.makeText(this, getString(R.string.get_yzcode_err3), Toast.LENGTH_SHORT).show();
			step = stepInitial;
			setStepUi(stepInitial);
			break;
		}
	}
	
	public final int resultSucceeded = 1;
	public final int resultFailed = 2;
	public final int resultTimeout = 3;

	@Override
	public final void onBooleanResult(boolean compareSucceeded, int resultCode) {
		// On a match the timer is stopped and empNo is passed to ResetPassword as EMPNO before
		// this screen finishes.
		if(compareSucceeded){
			Toast.makeText(this, getString(R.string.comparing_succeeded), Toast.LENGTH_SHORT).show();
			
			if(countDownTimer != null)
				countDownTimer.cancel();
			
			Intent intent = new Intent(ForgetPassword.this, ResetPassword.class);
			intent.putExtra("EMPNO", empNo);
			startActivity(intent);
			
			finish();
		}
		else{
			switch(resultCode){
			
			// Result code 0 returns to stepCounting so a corrected code can be submitted.
			case 0:
				Toast.makeText(this, getString(R.string.comparing_err1), Toast.LENGTH_SHORT).show();
				step = stepCounting;
				break;
			// Return to the initial step, and if a timer exists, stop it and run its onFinish right
			// away.
			case -1:
				Toast.makeText(this, getString(R.string.comparing_err2), Toast.LENGTH_SHORT).show();
				step = stepInitial;
				setStepUi(stepInitial);
				
				if(countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer.onFinish();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_back:
			finish();
			break;
		case R.id.layout_forget_pwd_btn:
			if(step == stepInitial){
				empNo = empNoInput.getText().toString();
				// Only the emptiness check trims; the untrimmed text is what gets sent and passed
				// on.
				if(empNo.trim().length() == 0){
					Toast.makeText(this, getString(R.string.id_empty), Toast.LENGTH_LONG).show();
					return;
				}
				
				sendCodeTask = new VerificationCodeTask(this, empNo);
				sendCodeTask.execute();
				
				// step advances before any answer arrives, so the next tap submits a code; error
				// statuses in onListResult send it back.
				step = stepCounting;
			}
			else if(step == stepCounting){
				// Exactly six characters are required; their content isn't checked.
				if(pwdInput.getText().toString().length() != 6){
					
					Toast.makeText(this, getString(R.string.compare_pwd_length_err), Toast.LENGTH_LONG).show();
					return;
				}
				
				verifyCodeTask = new CompareYzCodeTask(this, empNo, pwdInput.getText().toString());
				verifyCodeTask.execute();
				
				// onClick has no stepResend branch, so taps do nothing until a comparison result
				// of 0 or -1 moves step back, or a match finishes the screen.
				step = stepResend;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);

		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		
		empNoInput = (EditText) findViewById(R.id.edt_empno);
		pwdInput = (EditText)findViewById(R.id.edt_dynamic_pwd);
		empNoInput.requestFocus();
		getCodeButton = (FrameLayout) findViewById(R.id.layout_forget_pwd_btn);
		getCodeButton.setOnClickListener(this);
		getCodeText = (TextView)findViewById(R.id.tv_get_pwd_state);
		phoneText = (TextView)findViewById(R.id.tv_phone);
		secondText = (TextView)findViewById(R.id.tv_second);
		gotCodeLayout = (LinearLayout)findViewById(R.id.layout_forgetpwd_gotcode);
		gotCodeLayout.setVisibility(View.GONE);
		phoneErrorText = (TextView)findViewById(R.id.tv_phonenum_format_err);
		phoneErrorText.setVisibility(View.GONE);
		step = stepInitial;
		setStepUi(step);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so it no longer runs once the screen is destroyed.
		if(countDownTimer != null)
			countDownTimer.cancel();
		super.onDestroy();
	}
}
