/*
 * Runs the referral form: onCreate binds the views and starts four loader tasks, and onResume
 * records today's date for the expected-date check. onClick handles the user's own phone save, the
 * date picker and the promise dialog. The confirm button validates the fields in a fixed order,
 * shows the first failing rule in an alert, and for referral type "1" gathers device details and
 * starts PersonalRecommendTask behind a loading dialog. The date listener and the message handler
 * are field initializers, so they exist before onCreate runs.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DateUtils;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.NetworkUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 我要推荐类
 * */
public class WantReferral extends BaseActivity implements View.OnClickListener {
    
    
    private ImageView backImage; // 返回按钮
    private ImageView userInfoImage; // 用户信息按钮
    /**
     * Assigned only when a submission starts and null before that.
     */
    ProgressDialog progressDialog;
    private EditText refereeNameEdit; // 被推荐人姓名
    private EditText refereeIdEdit; // 证件号码
    private EditText refereePhoneEdit; // 被推荐人手机号码
    EditText myPhoneEdit; // 我的手机号码
    EditText expectedTimeEdit; // 预计进场日期
    Spinner referralSpinner; // 推荐分类
    Spinner relationshipSpinner; // 与被推荐人关系
    Spinner rewardSpinner;
    private CheckBox agreeCheckBox; // 勾选承诺
    Button saveButton; // 修改保存
    private Button confirmButton; // 确认推荐
    private TextView agreePromiseView; // 推荐人承诺
    private DatePickerDialog datePickerDialog;
    /**
     * Set in onResume; month is treated as 1-based here, so onResume subtracts 1 before passing it
     * to Calendar.
     */
    int year, month, dayOfMonth;
    Calendar calendar;
    SimpleDateFormat dateFormat;
    ArrayList relationshipList;
    ArrayList menuItems, awardTypeList;
    ArrayList rewardList;

    ArrayList shipList;
    ArrayList businessGroupList;
    String businessGroup = ""; // 业务组
    /**
     * Starts empty; confirm refuses "2" at once and submits only for "1".
     */
    String referralType = "";
    boolean promiseAccepted = false;
    String expectedDate;
    String expectedTime;
    String shipCode = ""; // 厂区代码
    String shipName;
    String refereeName;
    String refereeIdNum;
    String refereePhone;
    String contactPhone;
    String referralRemark;
    String awardName;
    /**
     * Today at midnight, parsed in onResume; stays null if parsing fails the first time.
     */
    Date currentDate = null; // 当前时间
    Date selectedDate = null;
    /**
     * Confirm rejects a negative value with the expected-date message.
     */
    double remainingDays;
    String userId; // 员工工号
    String statusText;
    String referralNote;
    String awardCode = ""; // 福利明细代码
    ArrayList spinnerItems;
    String businessGroupCode;
    String resultMessage;

    /**
     * Dispatches clicks by view id, and ids not listed reach the default branch and do nothing.
     * Every failing check in the confirm branch returns early, so at most one alert shows per
     * click.
     */
    public void onClick(View view) {
	Intent intent;
	switch (view.getId()) {
	case R.id.img_want_referral_back:
	    this.finish();
	    break;
	case R.id.img_user_info:
	    intent = new Intent(this, UserInfo.class);
	    startActivity(intent);
	    break;
	case R.id.btn_save: // 修改保存我的手机号码
	    // Empty text after trimming shows a toast; the 11-character length check uses the
	    // untrimmed text, so surrounding spaces make it fail.
	    if (myPhoneEdit.getText().toString().trim().equals("")) {
		Toast.makeText(this, getString(R.string.phone_num_no_null), Toast.LENGTH_SHORT)
			.show();
	    } else if (myPhoneEdit.getText().toString().length() != 11) {
		Toast.makeText(this, getString(R.string.phonenum_format_err), Toast.LENGTH_SHORT)
			.show();
	    } else {
		String mobileStr = myPhoneEdit.getText().toString();
		// 修改保存我的手机号码
		new SetMobileTask(this, userId, mobileStr).start();
	    }
	    break;
	case R.id.edt_expected_time: // 选择预计进场日期
	    // The picker opens on the year and day from AppPrefs and the month from Calendar, which is
	    // 0-based as DatePickerDialog expects; the chosen date goes to dateSetListener.
	    datePickerDialog = new DatePickerDialog(this, dateSetListener,
		    AppPrefs.getCurYear(this), Calendar.getInstance().get(
			    Calendar.MONTH), AppPrefs.getCurDay(this));
	    datePickerDialog.show();
	    break;
	case R.id.agree_promise_txt:
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(getResources().getString(R.string.promise_info_title));
	    builder.setMessage(getResources().getString(
		    R.string.agree_promise_content));
	    // With setCancelable(false), back presses don't close the promise dialog; only its confirm
	    // button does, handled by PromiseDialogListener.
	    builder.setCancelable(false);
	    builder.setPositiveButton(getString(R.string.dialog_confirm),
		    new PromiseDialogListener(this));
	    builder.show();
	    break;
	case R.id.confirm_send: // 确认推荐
	    // One builder serves every validation alert; its 确认 button has a null listener, so
	    // pressing it just closes the dialog.
	    builder = new AlertDialog.Builder(this);
	    builder.setPositiveButton("确认", null);
	    // Type "2" is rejected before any field is checked.
	    if (referralType.equals("2")) {
		builder.setMessage(R.string.phone_num_no_inner_referral);
		builder.show();
		return;
	    }

	    if (myPhoneEdit.getText().toString().trim().equals("")) {
		builder.setMessage(R.string.set_phone_num_first);
		builder.show();
		return;
	    }

	    // Empty strings stand for "nothing chosen" in businessGroup, awardCode and shipCode, so
	    // each is checked against "".
	    if (businessGroup.equals("")) {
		builder.setMessage(R.string.referral_businness_group_no_null);
		builder.show();
		return;
	    }

	    if (awardCode.equals("")) {
		builder.setMessage(R.string.referral_award_type_no_null);
		builder.show();
		return;
	    }

	    if (refereeNameEdit.getText().toString().trim().equals("")) {
		builder.setMessage(R.string.referraled_name_no_null);
		builder.show();
		return;
	    } else if (refereeIdEdit.getText().toString().trim().equals("")) {
		builder.setMessage(R.string.referraled_id_num_no_null);
		builder.show();
		return;
	    } else if (refereeIdEdit.getText().toString().length() != 18) {
		builder.setMessage(R.string.referraled_id_num_err);
		builder.show();
		return;
	    } else if (refereePhoneEdit.getText().toString().trim().equals("")) {
		builder.setMessage(R.string.phone_num_no_null);
		builder.show();
		return;
	    } else if (refereePhoneEdit.getText().toString().length() != 11) {
		builder.setMessage(R.string.phonenum_format_err);
		builder.show();
		return;
	    } else if (expectedTimeEdit.getText().toString().trim().equals("")) {
		builder.setMessage(R.string.referraled_expected_time_no_null);
		builder.show();
		return;
	    } else if (remainingDays < 0) {
		builder.setMessage(R.string.expected_time_no_small_than_current);
		builder.show();
		return;
	    } else if (shipCode.equals("")) {
		builder.setMessage(R.string.referral_ship_no_null);
		builder.show();
		return;
	    } else if (!agreeCheckBox.isChecked()) {
		builder.setMessage(R.string.check_no_choice);
		builder.show();
		return;
	    } else {
		// Only type "1" submits; any other non-"2" type that passes every check ends the click
		// without effect.
		if (referralType.equals("1")){
		    String referredName = refereeNameEdit.getText().toString();
		    // The ID is upper-cased before it is sent.
		    String refereeId = refereeIdEdit.getText().toString().toUpperCase();
		    String refereePhone = refereePhoneEdit.getText().toString();
		    String approachDate = expectedTimeEdit.getText().toString();
		    String appVersion = AppPrefs.getAppVersionName(this);
		    // TelephonyManager.getDeviceId needs the phone-state permission and throws a
		    // SecurityException without it.
		    String imeiCode = ((TelephonyManager) WantReferral.this.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		    String phoneModel = Build.MODEL; // 手机型号
		    String macAddress = NetworkUtil.getMacAddress();
		    String myPhone = myPhoneEdit.getText().toString().trim();
		    String ipAddr; // ip地址
		    WifiManager mWifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		    if (mWifiManager.isWifiEnabled()) {
			// The int holds the IPv4 address with its first field in the lowest byte, so the
			// shifts read bytes from low to high; an int of 0x04030201 prints as 1.2.3.4.
			int ipAddress = mWifiManager.getConnectionInfo().getIpAddress();
			ipAddr = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
				+ ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
		    } else {
			// Without Wi-Fi enabled the address comes from NetworkUtil instead.
			ipAddr = NetworkUtil.getLocalIpAddress();
		    }
		    
		    // The loading dialog is created before the task starts and shown right after it.
		    progressDialog = DialogHelper.createLoadingDialog(this);
		    // 执行推荐
		    new PersonalRecommendTask(this, userId, businessGroup,
			    referredName, refereeId, refereePhone, shipCode,
			    approachDate, macAddress, imeiCode, ipAddr,
			    appVersion, phoneModel, awardCode, myPhone).start();
		    progressDialog.show();
		}
	    }
	    break;
	default:
	    break;
	}
    }

    /**
     * Reads the user id, binds the views with this activity as click listener for most of them,
     * creates the empty lists, then starts the loaders with the id already set.
     */
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.want_referral);
	// With auto-login the id comes from AppPrefs.getUserIdLogin, otherwise from the static
	// AppPrefs.loginEmpNo.
	if (AppPrefs.isAutoLogin(this)) {
	    userId = AppPrefs.getUserIdLogin(this);
	} else {
	    userId = AppPrefs.loginEmpNo;
	}
	// 初始化画面控件
	backImage = (ImageView) findViewById(R.id.img_want_referral_back);
	backImage.setOnClickListener(this);
	userInfoImage = (ImageView) findViewById(R.id.img_user_info);
	userInfoImage.setOnClickListener(this);
	// The user-info image is hidden, so its onClick case fires only if the view is made visible
	// again.
	userInfoImage.setVisibility(View.GONE);

	myPhoneEdit = (EditText) findViewById(R.id.my_phone);
	refereeNameEdit = (EditText) findViewById(R.id.edt_referraled_name);
	refereeIdEdit = (EditText) findViewById(R.id.edt_referraled_id_num);
	refereePhoneEdit = (EditText) findViewById(R.id.edt_referraled_phone);
	expectedTimeEdit = (EditText) findViewById(R.id.edt_expected_time);
	expectedTimeEdit.setOnClickListener(this);
	// Besides clicks, touches on the date field go to ExpectedTimeTouchListener.
	expectedTimeEdit.setOnTouchListener(new ExpectedTimeTouchListener(this));
	referralSpinner = (Spinner) findViewById(R.id.referral_spinner);
	relationshipSpinner = (Spinner) findViewById(R.id.relationship_spinner);
	agreeCheckBox = (CheckBox) findViewById(R.id.agree_promise);
	saveButton = (Button) findViewById(R.id.btn_save);
	saveButton.setOnClickListener(this);
	confirmButton = (Button) findViewById(R.id.confirm_send);
	confirmButton.setOnClickListener(this);
	agreePromiseView = (TextView) findViewById(R.id.agree_promise_txt);
	agreePromiseView.setOnClickListener(this);
	rewardSpinner = (Spinner) findViewById(R.id.referral_reward);

	// These lists are created here, before the loaders start, so they are not null when the tasks
	// run.
	rewardList = new ArrayList();

	awardTypeList = new ArrayList();
	spinnerItems = new ArrayList();

	// 获取员工信息
	new EmpMobileLoader(this, userId).start();
	// 获取员工业务组
	new PushedBgLoader(this, userId).start();
	// 获取员工与被推荐人关系
	new RelationshipLoader(this).start();
	// 获取福利明细
	new AwardTypeLoader(this).start();
    }

    // 预计进场日期listener,选择预计进场日期
    DatePickerDialog.OnDateSetListener dateSetListener = new ReferralDateSetListener(this);

    /**
     * Recomputes today each time the screen resumes, so currentDate stays current after the app
     * was in the background; month - 1 turns the 1-based month into Calendar's 0-based index, so
     * month 3 is stored as 2.
     */
    protected void onResume() {
	super.onResume();
	year = Calendar.getInstance().get(Calendar.YEAR);
	month = DateUtils.getCurrentMonth();
	dayOfMonth = Calendar.getInstance().get(Calendar.DATE);
	calendar = Calendar.getInstance();
	calendar.set(year, (month - 1), dayOfMonth);
	// The string has no zero padding, so month 3 and day 5 end in /3/5; yyyy/MM/dd still parses it
	// because the slashes delimit each numeric field.
	String dateStr = year + "/" + month + "/" + dayOfMonth;
	dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	try {
	    // On a ParseException only the stack trace is printed, and currentDate keeps its previous
	    // value.
	    currentDate = dateFormat.parse(dateStr); // 获取当前日期
	} catch (ParseException e) {
	    e.printStackTrace();
	}
    }
    
    // 消息处理Handler
    public Handler messageHandler = new ReferralMessageHandler(this);

}
