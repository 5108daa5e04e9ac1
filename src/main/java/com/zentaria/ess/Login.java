/*
 * Runs a login screen that swaps between two layouts in one activity: normal login and first-time
 * account activation. onClick checks input locally. The employee number must be alphanumeric and
 * non-blank, and the mobile number must be 11 characters long. It then starts UserLoginTask or
 * ActivateAccountTask. Their outcome arrives through the ResultListener callbacks onBooleanResult
 * and onListResult, chosen by tag. Those callbacks read the empNo, password and regId fields that
 * onClick set before the task started. On success they write login state to AppPrefs, set
 * RESULT_OK and finish.
 */
package com.zentaria.ess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.task.ActivateAccountTask;
import com.zentaria.task.LoginResult;
import com.zentaria.task.UserLoginTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DesTool;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Login extends Activity implements View.OnClickListener,ResultListener {
	ImageView registerButton,cancelButton,loginButton,firstLoginButton;
	EditText idInput,pwdInput,regIdInput,regPwdInput,regPhoneInput,regMailInput;
	CheckBox autoLoginCheck,autoLoginRegCheck;
	TextView forgetPwdView;
	/**
	 * Hold the values last submitted, because the result callbacks run later and read these fields
	 * rather than the inputs.
	 */
	String empNo,password,regId,regPassword;
    UserLoginTask loginTask = null;
	ActivateAccountTask registerTask = null;

	/**
	 * Called again after the login layout is restored, because setContentView builds new views and
	 * older references would point at detached ones.
	 */
	private void bindViews(){
		idInput = (EditText)findViewById(R.id.edt_id);
		pwdInput = (EditText)findViewById(R.id.edt_pwd);
		loginButton = (ImageView)findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		autoLoginCheck = (CheckBox)findViewById(R.id.chk_autologin);
		firstLoginButton = (ImageView)findViewById(R.id.btn_first_login);
		firstLoginButton.setOnClickListener(this);
		forgetPwdView = (TextView)findViewById(R.id.tv_forget_pwd);
		forgetPwdView.setOnClickListener(this);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);        
        bindViews();
    }
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_login:
				// Accepts one or more ASCII letters or digits only; the input is uppercased first,
				// so "ab12" is matched as "AB12".
				Pattern patt = Pattern.compile("^[A-Za-z0-9]+$"); 
			    empNo = idInput.getText().toString().toUpperCase();
			    Matcher matcher = patt.matcher(empNo);
			    password = pwdInput.getText().toString();
			    // The blank check runs before the pattern, so whitespace-only input shows the
			    // empty message rather than the format message.
			    if(empNo.trim().length()==0||password.trim().length()==0)
			    	Toast.makeText(this, getString(R.string.id_pwd_empty), Toast.LENGTH_SHORT).show();
			    else if(matcher.matches()){
			    	loginTask = new UserLoginTask(Login.this,empNo, password);
					loginTask.execute(new Void[0]);
			    }else{
					Toast.makeText(this, getString(R.string.empno_confirm), Toast.LENGTH_SHORT).show();
				}
			break;
		case R.id.tv_forget_pwd:
			startActivity(new Intent(this,ForgetPassword.class));
			break;
		case R.id.btn_first_login:
			// Swaps to the activation layout inside this same activity; its views are bound here,
			// not in onCreate, so register and cancel only work after this branch has run.
			setContentView(R.layout.login_first);
			registerButton = (ImageView)findViewById(R.id.btn_register);
			registerButton.setOnClickListener(this);
			cancelButton = (ImageView)findViewById(R.id.btn_cancel);
			cancelButton.setOnClickListener(this);
			autoLoginRegCheck = (CheckBox)findViewById(R.id.chk_autologin_reg);
			regIdInput = (EditText)findViewById(R.id.edt_reg_id);
			regPwdInput = (EditText)findViewById(R.id.edt_reg_pwd);
			regPhoneInput = (EditText)findViewById(R.id.edt_reg_phone);
			regMailInput = (EditText)findViewById(R.id.edt_reg_mail);
			break;
		case R.id.btn_register:
			Pattern patt1 = Pattern.compile("^[A-Za-z0-9]+$"); 
			regId = regIdInput.getText().toString();
			Matcher matcher1 = patt1.matcher(regId);
			regPassword = regPwdInput.getText().toString();
			String mobile = regPhoneInput.getText().toString();
			String email = regMailInput.getText().toString();
			// Email is the only optional field; an empty id, password or mobile stops here.
			if(regId.trim().equals("")||regPassword.trim().equals("")||mobile.trim().equals("")){
				Toast.makeText(this, getString(R.string.data_not_fill), Toast.LENGTH_SHORT).show();
			}else if(!matcher1.matches()){
				Toast.makeText(this, getString(R.string.empno_confirm), Toast.LENGTH_SHORT).show();
			}else{
				// Only the length is checked, so a 10-character mobile is rejected while any 11
				// characters pass.
				if(mobile.length()!=11){
					Toast.makeText(this, getString(R.string.phonenum_format_err), Toast.LENGTH_SHORT).show();
				}else{
					registerTask = new ActivateAccountTask(this, regId, regPassword, mobile, email);
					registerTask.execute(new Void[0]);
				}
		    }
			break;
		case R.id.btn_cancel:
			// Returning to the login layout creates fresh views, so they are rebound and earlier
			// typed text is gone.
			setContentView(R.layout.login);
			bindViews();
			break;
		}
	}

	@Override
	public final void onListResult(ArrayList rs,int tag) {
		LoginResult result = null;
		switch(tag){
		case 1:
			// account activation result
			result = (LoginResult)rs.get(0);
			if(result.isSuccess()){
				Toast.makeText(Login.this,  result.getMessage(), Toast.LENGTH_SHORT).show();
				// The id is uppercased here because activation sends regId as typed.
				AppPrefs.loginEmpNo = regId.toUpperCase();
				AppPrefs.loginFactory = result.getUserFactory();
				if(autoLoginRegCheck.isChecked()){	
					AppPrefs.setUserIdLogin(Login.this, regId.toUpperCase());
					AppPrefs.setAutoLogin(Login.this, true);
					// The password is saved, DES-encrypted, only when auto-login was checked on
					// the activation form.
					AppPrefs.setUserPwd(Login.this, DesTool.encrypt(regPassword));
				}
				AppPrefs.setUserFactory(Login.this, AppPrefs.loginFactory);
				setResult(RESULT_OK);
				finish();
			}else{
				Toast.makeText(Login.this,  result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	
	@Override
	public final void onBooleanResult(boolean b,int tag) {
		if(tag == 1){
			Toast.makeText(Login.this, getString(R.string.login_succeeded), Toast.LENGTH_SHORT).show();
			AppPrefs.saveLoginTime(Login.this);
			AppPrefs.loginEmpNo = empNo.toUpperCase();
			if(autoLoginCheck.isChecked()){
				AppPrefs.setAutoLogin(Login.this, true);
				// empNo was already uppercased in onClick.
				AppPrefs.setUserIdLogin(Login.this, empNo);
				AppPrefs.setUserPwd(Login.this,  DesTool.encrypt(password));
			}else{
				// Unchecking only clears the auto-login flag; any previously stored id and
				// password are left in place.
				AppPrefs.setAutoLogin(Login.this, false);
			}
			// Persists whatever loginFactory currently holds; this method does not assign it.
			AppPrefs.setUserFactory(Login.this, AppPrefs.loginFactory);
			setResult(RESULT_OK);
			finish();
		}else if(tag == 0){
			// 身份验证失败
			Toast.makeText(Login.this, getString(R.string.login_pw_error), Toast.LENGTH_SHORT).show();
		}else if(tag == 2){
			Toast.makeText(Login.this, getString(R.string.login_acc_locked), Toast.LENGTH_SHORT).show();
		}else if(tag == 3){
			Toast.makeText(Login.this, getString(R.string.login_no_acc), Toast.LENGTH_SHORT).show();
		}else if(tag == 4){
			Toast.makeText(Login.this, getString(R.string.login_no_regiset), Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(Login.this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
