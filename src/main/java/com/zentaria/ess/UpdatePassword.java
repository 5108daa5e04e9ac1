/*
 * Change-password form. It checks the three fields locally and only then starts UpdatePwdTask with
 * the account and both passwords; the task reports back through onBooleanResult. The account comes
 * from the saved login when auto-login is on, otherwise from AppPrefs.loginEmpNo.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentaria.task.UpdatePwdTask;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

public class UpdatePassword extends BaseActivity implements View.OnClickListener,
		ResultListener {

	UpdatePwdTask updateTask;
	ImageView backButton, doneButton;
	EditText currentPwdEdit, newPwdEdit, confirmPwdEdit;
	String userAccount;

	@Override
	public final void onBooleanResult(boolean response, int Flag) {
		// On success, RESULT_OK goes to the caller, auto-login is turned off and
		// AppPrefs.loginEmpNo is emptied. That leaves the account fallback used by other screens
		// blank. As on every log-out, the main screen loads the user's data afresh at the next
		// log-in.
		if (response) {
			Toast.makeText(this, getString(R.string.update_succeeded),
					Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			ESSActivity.firstResume2 = true;
			AppPrefs.setAutoLogin(this, false);
			AppPrefs.loginEmpNo = "";
			finish();
		} else {
			Toast.makeText(this, getString(R.string.update_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Does nothing; this screen reads only the boolean result.
	 */
	@Override
	public final void onListResult(ArrayList passwordList, int Flag) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		// Fields are not trimmed, so spaces count as content. Any empty field stops with one
		// toast, a new password that differs from its confirmation stops with another, and only
		// both checks passing start the task.
		case R.id.img_up_pwd_done:
			String currpwd = this.currentPwdEdit.getText().toString();
			String newpwd = this.newPwdEdit.getText().toString();
			String aginpwd = this.confirmPwdEdit.getText().toString();
			if (currpwd.equals("") || newpwd.equals("")
					|| aginpwd.equals("")) {
				Toast.makeText(this,
						getString(R.string.all_column_cant_be_null),
						Toast.LENGTH_LONG).show();
			} else {
				if (!newpwd.equals(aginpwd)) {
					Toast.makeText(this,
							getString(R.string.new_again_pwd_diff),
							Toast.LENGTH_LONG).show();
				} else {
					this.updateTask = new UpdatePwdTask(this, userAccount,
							currpwd, newpwd);
					this.updateTask.execute(new Void[0]);
				}
			}

			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password);

		if (AppPrefs.isAutoLogin(this))
			userAccount = AppPrefs.getUserIdLogin(this);
		else
			userAccount = AppPrefs.loginEmpNo;

		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		doneButton = (ImageView) findViewById(R.id.img_up_pwd_done);
		doneButton.setOnClickListener(this);
		currentPwdEdit = (EditText) findViewById(R.id.edt_curr_pwd);
		newPwdEdit = (EditText) findViewById(R.id.edt_new_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.edt_new_pwd_again);
		// The cursor starts in the current-password field.
		currentPwdEdit.requestFocus();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
