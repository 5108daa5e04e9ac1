/*
 * Sets a new password from two matching entry fields. When they match, it starts a
 * FindPasswordTask with the employee number taken from the launching intent. The outcome comes
 * back in onBooleanResult, which shows a toast and closes the screen only on success.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentaria.task.FindPasswordTask;

import java.util.ArrayList;

/**
 * Sets a new password for the employee passed in the EMPNO extra and reports the outcome through
 * ResultListener.
 */
public class ResetPassword extends BaseActivity implements View.OnClickListener, ResultListener {
	
	ImageView backImage;
	FrameLayout resetLayout;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	/**
	 * Comes from the EMPNO extra, is null if that extra is absent, and is passed to the task as it
	 * is.
	 */
	String empNo;
	
	FindPasswordTask resetTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password);
	
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		
		resetLayout = (FrameLayout) findViewById(R.id.layout_reset_pwd);
		resetLayout.setOnClickListener(this);
		
		newPasswordInput = (EditText) findViewById(R.id.edt_reset_pwd);
		confirmPasswordInput = (EditText) findViewById(R.id.edt_reset_pwd_again);
		
		
		empNo = getIntent().getStringExtra("EMPNO");
	}

	/**
	 * Both lifecycle overrides only call super.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View arg0){
		switch(arg0.getId()){
		case R.id.img_back:
			finish();
			break;
		case R.id.layout_reset_pwd:
			// Exact string comparison, so two empty fields also count as a match and start the
			// task.
			if(newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())){
				// A new task is built on each matching click, because an executed task instance is
				// not reused.
				resetTask = new FindPasswordTask(ResetPassword.this, empNo, newPasswordInput.getText().toString());
				resetTask.execute();
			}
			else{
				Toast.makeText(ResetPassword.this, getString(R.string.reset_pwd_different), Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	
	@Override
	public final void onBooleanResult(boolean succeeded, int errCode){
		if(succeeded){
			Toast.makeText(ResetPassword.this, getString(R.string.reset_pwd_succeeded), Toast.LENGTH_SHORT).show();
			finish();
		}
		else{
			// Error code -1 shows reset_pwd_err2 and 0 shows reset_pwd_err1. Any other code shows
			// nothing and leaves the screen open.
			switch(errCode){
			case -1:
				Toast.makeText(ResetPassword.this, getString(R.string.reset_pwd_err2), Toast.LENGTH_SHORT).show();
				break;
				
			case 0:
				Toast.makeText(ResetPassword.this, getString(R.string.reset_pwd_err1), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	
	/**
	 * Left empty because this screen expects no list data, and the method exists only to satisfy
	 * ResultListener.
	 */
	@Override
	public final void onListResult(ArrayList alList, int state) {
	}	
}
