/*
 * Shows the settings screen: device IP and MAC, the app version, and the status of two stored
 * options, plus entries that open other screens, start a version check or clear cached data.
 * onCreate resolves the account, routes every entry's clicks to the single onClick dispatcher, and
 * fills the IP, MAC and version fields once. onResume rereads two preference files on each return,
 * updating the status labels and starting or stopping the AppUnreadCount service. clearCache is a
 * static helper that needs an activity whose account is already set.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.service.AppUnreadCount;
import com.zentaria.task.VersionCheckTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.CacheManager;
import com.zentaria.utilities.ImageFileUtils;
import com.zentaria.utilities.NetworkUtil;

public class PersonalSetting extends BaseActivity implements
		View.OnClickListener {

	ImageView backButton;

	LinearLayout changePwdLayout;
	LinearLayout aboutUsLayout;
	LinearLayout versionCheckLayout;
	LinearLayout lastLoginLayout;
	LinearLayout gesturePasswordLayout;
	LinearLayout clearCacheLayout;
	LinearLayout closeMsgLayout;

	private LinearLayout myHomeLayout, moreServiceLayout, serviceLayout,
			settingLayout;
	TextView ipAddressView;
	TextView macAddressView;
	TextView versionView;
	TextView gesturePasswordStatusView;
	TextView closeMsgStatusView;

	/**
	 * An empty string means no logged-in user; the more-service entry refuses to open in that
	 * case.
	 */
	String account;
	String version;
	VersionCheckTask versionCheckTask;
	/**
	 * Assigned only inside clearCache, for the current account.
	 */
	CacheManager cacheManager;

	// Clears the cached data; stored status is reset when the saved version differs from the current one
	static void clearCache(PersonalSetting setting) {
		// The cache manager is obtained for setting.account, so this must run after onCreate has
		// assigned the account.
		setting.cacheManager = CacheManager.getInstance(setting, setting.account);
		setting.cacheManager.clear();
		String savedVersion = AppPrefs.getVersionCurrent(setting);
		String currentVersion = AppPrefs.getAppVersionName(setting);
		// Example: a saved "1.0" with a current "1.1", or nothing saved yet, clears every key in
		// sys_status, while equal strings leave it untouched. commit writes synchronously, before
		// the image cache is cleared.
		if (savedVersion == null || !savedVersion.equals(currentVersion)) {
			SharedPreferences.Editor editor = setting.getSharedPreferences("sys_status", Context.MODE_PRIVATE).edit();
			editor.clear();
			editor.commit();
		}
		// The image cache is cleared unconditionally, even when the versions match.
		ImageFileUtils.clearImageCache();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// When UpdatePassword, started with request code 0, reports success, this screen closes as
		// well.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// The transition override comes right after finish so that the back animation applies to
		// this activity's exit.
		this.overridePendingTransition(R.anim.back_enter, R.anim.back_leave);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder;
		AlertDialog dlg;
		switch (v.getId()) {
		case R.id.layout_my_home:
			// The navigation entries finish this screen as they leave, so the settings screen does
			// not stay on the back stack.
			finish();
			this.overridePendingTransition(R.anim.back_enter, R.anim.back_leave);
			break;
		case R.id.layout_more_service:
			// Without a login, the more-service entry only shows a toast and this screen stays
			// open.
			if (account.equals("")) {
				Toast.makeText(this, getString(R.string.not_login_func),
						Toast.LENGTH_SHORT).show();
			} else {
				startActivity(new Intent(this, MemberCenter.class));
				finish();
				this.overridePendingTransition(R.anim.back_enter,
						R.anim.back_leave);
			}
			break;
		case R.id.layout_service:
			startActivity(new Intent(this, CustomerService.class));
			finish();
			this.overridePendingTransition(R.anim.back_enter, R.anim.back_leave);
			break;
		case R.id.layout_last_login_times:
			startActivity(new Intent(this, LastLoginTimes.class));
			break;
		case R.id.layout_gesture_password:
			startActivity(new Intent(this, GesturePasswordSetting.class));
			break;
		case R.id.img_back:
			this.onBackPressed();
			break;
		case R.id.layout_version_check:
			// The version is reread at click time and passed, together with "Android" and false,
			// to a new VersionCheckTask.
			version = AppPrefs.getAppVersionName(this);

			versionCheckTask = new VersionCheckTask(this, version, "Android",
					false);
			versionCheckTask.execute();
			break;
		case R.id.layout_change_pwd:

			Intent intentSetting = new Intent(this, UpdatePassword.class);
			startActivityForResult(intentSetting, 0);
			break;
		case R.id.layout_about_us:
			startActivity(new Intent(this, AboutUs.class));
			break;
		case R.id.layout_clear_cache:
			// The dialog cannot be dismissed by back or an outside touch, so one of its two
			// buttons must be chosen; both listeners receive this activity.
			builder = new AlertDialog.Builder(this);
			builder.setMessage("这会删除程序缓存的信息，但会保留您个人的登录信息，确认清除?")
					.setTitle("清除缓存")
					.setCancelable(false)
					.setPositiveButton("确定",
							new PersonalSettingClearListener(this))
					.setNegativeButton("取消",
							new PersonalSettingCancelListener(this));
			dlg = builder.create();
			dlg.show();
			break;
		case R.id.layout_close_msg:
			startActivity(new Intent(this, CloseNotifyMsg.class));
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_setting);

		if (AppPrefs.isAutoLogin(this)) {
			this.account = AppPrefs.getUserIdLogin(this);
		} else {
			this.account = AppPrefs.loginEmpNo;
		}

		closeMsgLayout = (LinearLayout) findViewById(R.id.layout_close_msg);
		closeMsgLayout.setOnClickListener(this);

		clearCacheLayout = (LinearLayout) findViewById(R.id.layout_clear_cache);
		clearCacheLayout.setOnClickListener(this);

		changePwdLayout = (LinearLayout) findViewById(R.id.layout_change_pwd);
		changePwdLayout.setOnClickListener(this);

		aboutUsLayout = (LinearLayout) findViewById(R.id.layout_about_us);
		aboutUsLayout.setOnClickListener(this);

		versionCheckLayout = (LinearLayout) findViewById(R.id.layout_version_check);
		versionCheckLayout.setOnClickListener(this);

		lastLoginLayout = (LinearLayout) findViewById(R.id.layout_last_login_times);
		lastLoginLayout.setOnClickListener(this);

		gesturePasswordLayout = (LinearLayout) findViewById(R.id.layout_gesture_password);
		gesturePasswordLayout.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);

		ipAddressView = (TextView) findViewById(R.id.tv_ip_addr);
		macAddressView = (TextView) findViewById(R.id.tv_mac_addr);
		closeMsgStatusView = (TextView) findViewById(R.id.txt_close_msg);

		versionView = (TextView) findViewById(R.id.tv_curr_version);
		versionView.setText(AppPrefs.getAppVersionName(this));

		gesturePasswordStatusView = (TextView) findViewById(R.id.tv_is_gesturepassword_setting);

		myHomeLayout = (LinearLayout) findViewById(R.id.layout_my_home);

		myHomeLayout.setOnClickListener(this);

		moreServiceLayout = (LinearLayout) findViewById(R.id.layout_more_service);
		moreServiceLayout.setOnClickListener(this);

		serviceLayout = (LinearLayout) findViewById(R.id.layout_service);
		serviceLayout.setOnClickListener(this);

		settingLayout = (LinearLayout) findViewById(R.id.layout_setting);
		settingLayout.setOnClickListener(this);

		// The MAC and IP are read only here, so neither value is refreshed in onResume.
		String macAddress = NetworkUtil.getMacAddress();

		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		String ipAddress = null;
		// With Wi-Fi on, the address comes from the Wi-Fi connection info; otherwise NetworkUtil
		// supplies the local address.
		if (wifiManager.isWifiEnabled()) {
			int ipAsInt = wifiManager.getConnectionInfo().getIpAddress();
			ipAddress = (ipAsInt & 0xFF) + "." + ((ipAsInt >> 8) & 0xFF)
					+ "." + ((ipAsInt >> 16) & 0xFF) + "."
					+ ((ipAsInt >> 24) & 0xFF);
		} else {
			ipAddress = NetworkUtil.getLocalIpAddress();
		}

		ipAddressView.setText(ipAddress);
		macAddressView.setText(macAddress);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both flags are reread on every resume, so changes made in the gesture-password and
		// close-message screens show on return.
		Intent intent = new Intent(this, AppUnreadCount.class);
		boolean check = getApplicationContext()
				.getSharedPreferences("isChecked", Context.MODE_PRIVATE).getBoolean("check", false);
		// A missing isClosed/close key defaults to true, so the service keeps being started until
		// the preference is stored as false.
		boolean close = getApplicationContext()
				.getSharedPreferences("isClosed", Context.MODE_PRIVATE).getBoolean("close", true);
		if (check) {
			gesturePasswordStatusView.setText("已打开");
		} else {
			gesturePasswordStatusView.setText("已关闭");
		}
		// One flag drives both the label and the service: true starts AppUnreadCount and false
		// stops it.
		if (close) {
			closeMsgStatusView.setText("已打开");
			startService(intent);
		} else {
			closeMsgStatusView.setText("已关闭");
			stopService(intent);
		}

	}

}
