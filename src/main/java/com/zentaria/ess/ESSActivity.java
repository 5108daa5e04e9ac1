/*
 * Runs the app's home screen: a drawer layout whose main view holds a function pager, an ad banner
 * pager and a news badge, and whose side view shows the signed-in user's records. onCreate resets
 * version-bound preferences, may start a background auto login, sets click listeners and starts
 * the version and board tasks. onResume picks the logged-out or logged-in layout from userId, and
 * on the first logged-in resume of a session starts the record, user-log, unread-count and
 * shortcut work. Background tasks report back through onListResult by request id, which either
 * updates views directly or posts a message to the handler. The static userIcon and firstResume2
 * are shared by all instances of this activity.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.model.RecentRecord;
import com.zentaria.service.AppUnreadCount;
import com.zentaria.task.BoardInfoTask;
import com.zentaria.task.ImageDecoder;
import com.zentaria.task.RecentRecordThread;
import com.zentaria.task.SetUserLogThread;
import com.zentaria.task.UserShortcutLoader;
import com.zentaria.task.VersionCheckTask;
import com.zentaria.utilities.AdViewBuilder;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.AppServices;
import com.zentaria.utilities.BannerPagerAdapter;
import com.zentaria.utilities.CacheManager;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.FunctionPageBuilder;
import com.zentaria.utilities.ImageLoadCallback;
import com.zentaria.utilities.NetworkUtil;
import com.readystatesoftware.viewbadger.BadgeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

/**
 * Serves as the click listener for its own views, as the ResultListener that tasks call with a
 * request id, and as the ImageLoadCallback for banner images.
 */
public class ESSActivity extends BaseActivity implements View.OnClickListener,
		ResultListener, ImageLoadCallback {
	/**
	 * Receives the messages posted from onResume and onListResult; ESSActivityHandler interprets
	 * their what codes (2, 6, 36, 47).
	 */
	Handler handler = new ESSActivityHandler(this);
	private TextView titleText;
	ViewPager functionPager;
	String photoUrl;
	RecentRecord userInfo;
	/**
	 * Read by addPageIndicators, which adds one indicator image per entry.
	 */
	ArrayList pageItems;
	ViewPager adsPager;
	private ArrayList adsList;
	AdViewBuilder pagerAdapter;
	private Timer autoScrollTimer;
	FunctionPageBuilder adsHelper;
	ArrayList<ImageView> listOne;
	ArrayList<View> listTwo;
	/**
	 * Filled by addPageIndicators; the first entry starts with the current-page image.
	 */
	ArrayList<ImageView> pageIndicators;
	int pageCount;
	/**
	 * Filled by addAdIndicators, one per banner view, only when there is more than one ad.
	 */
	ArrayList<ImageView> adIndicators;
	int adIndex;
	LinearLayout pageNumLayout;
	LinearLayout adsNumLayout;
	private RelativeLayout userInfoLayout;
	private RelativeLayout workLayout;
	private RelativeLayout cardLayout;
	private RelativeLayout chestLayout;
	private RelativeLayout consumeLayout;
	private RelativeLayout overtimeLayout;
	private RelativeLayout leaveLayout;
	private RelativeLayout eduLayout;
	LinearLayout isLoginLayout;
	DrawerLayout drawerLayout;
	CacheManager cache;
	private CacheManager adCache;
	Bitmap unusedBitmap;
	ImageView userIconView;
	/**
	 * Icon read from the AD cache on each resume; when non-null, request 50 reuses it instead of
	 * starting an ImageDecoder.
	 */
	private Bitmap cachedUserIcon;
	LinearLayout mainView;
	LinearLayout sideView;
	private LinearLayout notLoginLayout;
	ArrayList data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer);
		// The AD-named cache also stores the user icon under the key userId + "userIcon", which
		// onResume reads and request 47 rewrites.
		adCache = com.zentaria.utilities.CacheManager.getInstance(this, "AD");
		cache = com.zentaria.utilities.CacheManager.getInstance(this, null);
		String lastVersion = AppPrefs.getVersionCurrent(this);
		String thisVersion = AppPrefs.getAppVersionName(this);
		// When the stored version is missing or differs from the installed one, the whole
		// "sys_status" preference file is cleared once, then the new version is recorded so the
		// next start skips this.
		if ((lastVersion == null) || (!lastVersion.equals(thisVersion))) {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"sys_status", Context.MODE_PRIVATE);
			Editor editor = sharedPreferences.edit();
			editor.clear();
			editor.commit();
			AppPrefs.setVersionCurrent(this, thisVersion);
		}

		// Auto login runs on a background thread only if the last login time is at most five whole
		// days old.
		if (AppPrefs.isAutoLogin(this)) {
			SharedPreferences lastLoginTimeSP = getSharedPreferences(
					"LastLoginTime", Context.MODE_PRIVATE);
			String timeStr = lastLoginTimeSP.getString("LoginTime", "");
			long day = 0;
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			try {
				// If the stored time is empty or unparsable, the exception is caught, day stays 0
				// and the auto login below still runs.
				Date begin = format.parse(timeStr);
				Date end = new Date();
				// Integer division gives whole days, truncated: a login 5 days and 23 hours ago
				// gives 5 and still auto-logs in, while 6 days gives 6 and clears the saved id.
				day = (end.getTime() - begin.getTime()) / (24 * 60 * 60 * 1000);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (day <= 5) {
				String user = AppPrefs.getUserIdLogin(this);
				String pwd = DesTool.decrypt(AppPrefs.getUserPwd(this));
				new Thread(new LoginRunnable(this, user, pwd)).start();
			} else {
				// Clearing the saved id makes onResume see an empty userId, so the logged-out
				// layout is shown.
				AppPrefs.setUserIdLogin(this, "");
			}
		}

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		mainView = (LinearLayout) findViewById(R.id.main_view);
		sideView = (LinearLayout) findViewById(R.id.side_view);

		// Starts with the side menu closed; img_menu opens it and each successful side-menu action
		// closes it again.
		drawerLayout.closeDrawer(sideView);
		versionName = AppPrefs.getAppVersionName(this);

		// The manual check from the side menu passes false here instead of true.
		versionTask = new VersionCheckTask(this, versionName, "Android", true);

		versionTask.execute();

		titleText = (TextView) mainView.findViewById(R.id.tv_app_title);
		pageNumLayout = (LinearLayout) mainView
				.findViewById(R.id.layout_page_num);
		adsNumLayout = (LinearLayout) mainView.findViewById(R.id.layout_ads_num);

		loginButton = (ImageView) mainView.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		functionPager = (ViewPager) mainView.findViewById(R.id.pager_function);
		adsPager = (ViewPager) mainView.findViewById(R.id.pager_ads);
		myHomeLayout = (LinearLayout) findViewById(R.id.layout_my_home);
		myHomeLayout.setOnClickListener(this);
		moreServiceLayout = (LinearLayout) findViewById(R.id.layout_more_service);
		moreServiceLayout.setOnClickListener(this);
		serviceLayout = (LinearLayout) findViewById(R.id.layout_service);
		serviceLayout.setOnClickListener(this);
		settingLayout = (LinearLayout) findViewById(R.id.layout_setting);
		settingLayout.setOnClickListener(this);
		// 通告及新聞數字相關
		newsCheckText = (TextView) mainView.findViewById(R.id.id_newscheck);
		newsCheckText.setOnClickListener(this);
		newsBadge = new BadgeView(this, newsCheckText);
		newsBadge.d();
		newsBadge.c();
		Log.i("ESS抓到的數字", AppPrefs.getNewsCount(getApplicationContext()));
		// An empty or "0" count shows the no-news text and hides the badge; any other value is
		// shown as the badge text.
		if(AppPrefs.getNewsCount(this).equals("")||AppPrefs.getNewsCount(this).equals("0")){
			newsCheckText.setText(R.string.no_news);
			newsBadge.hide();
		}else if(!AppPrefs.getNewsCount(this).equals("")&&!AppPrefs.getNewsCount(this).equals("0")){
			newsCheckText.setText(R.string.unread_news);
			newsBadge.setText(AppPrefs.getNewsCount(this));
			newsBadge.show();
		}
		userInfoButton = (ImageView) mainView.findViewById(R.id.img_user_info);
		userInfoButton.setOnClickListener(this);
		notLoginLayout = (LinearLayout) mainView.findViewById(R.id.not_login);
		isLoginLayout = (LinearLayout) mainView.findViewById(R.id.is_login);
		menuButton = (ImageView) mainView.findViewById(R.id.img_menu);
		menuButton.setOnClickListener(this);
		userIconView = (ImageView) findViewById(R.id.img_user_icon);
		userInfoLayout = (RelativeLayout) findViewById(R.id.uio_layout_user_info);
		userInfoLayout.setOnClickListener(this);
		workLayout = (RelativeLayout) findViewById(R.id.uio_layout_work);
		workLayout.setOnClickListener(this);
		cardLayout = (RelativeLayout) findViewById(R.id.uio_layout_card);
		cardLayout.setOnClickListener(this);
		chestLayout = (RelativeLayout) findViewById(R.id.uio_layout_chest);
		chestLayout.setOnClickListener(this);
		consumeLayout = (RelativeLayout) findViewById(R.id.uio_layout_consume);
		consumeLayout.setOnClickListener(this);
		overtimeLayout = (RelativeLayout) findViewById(R.id.uio_layout_overtime);
		overtimeLayout.setOnClickListener(this);
		leaveLayout = (RelativeLayout) findViewById(R.id.uio_layout_leave);
		leaveLayout.setOnClickListener(this);
		eduLayout = (RelativeLayout) findViewById(R.id.uio_layout_edu);
		eduLayout.setOnClickListener(this);
		versionText = (TextView) findViewById(R.id.uio_tv_version_num);
		versionText.setText("掌上富 " + AppPrefs.getAppVersionName(this));
		nameText = (TextView) findViewById(R.id.uio_name);
		workText = (TextView) findViewById(R.id.uio_work);
		cardText = (TextView) findViewById(R.id.uio_card);
		noText = (TextView) findViewById(R.id.uio_no);
		amountText = (TextView) findViewById(R.id.uio_amount);
		remainText = (TextView) findViewById(R.id.uio_remain);
		g1Text = (TextView) findViewById(R.id.uio_g1);
		g2Text = (TextView) findViewById(R.id.uio_g2);
		g3Text = (TextView) findViewById(R.id.uio_g3);
		leaveText = (TextView) findViewById(R.id.uio_leave);
		eduText = (TextView) findViewById(R.id.uio_edu);
		checkUpdateButton = (ImageView) findViewById(R.id.uio_check_update);
		checkUpdateButton.setOnClickListener(this);

		// The help screen is started on top of this activity, which keeps initialising underneath.
		if (AppPrefs.isFirstTime(this)) {
			Intent intent = new Intent(this, Help.class);
			startActivity(intent);
		}

		functionPager.setOnPageChangeListener(new AdPageListener(this));
		adsHelper = new FunctionPageBuilder(this);
		adsPager.setOnPageChangeListener(new BannerPageListener(this));
		pagerAdapter = new AdViewBuilder(this, getLayoutInflater());
		// userId still holds its initial empty value here, because onResume has not yet run for
		// this instance.
		functionTask = new BoardInfoTask(this, userId);

		functionTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resetting the static flag lets the next instance repeat the once-per-session work in
		// onResume.
		firstResume2 = true;
		AppPrefs.saveLastLoginTime(this);
		AppPrefs.loginEmpNo = "";
		SharedPreferences closeApp = getApplicationContext()
				.getSharedPreferences("isClosed", Context.MODE_PRIVATE);
		// The default is true, so the unread-count service is stopped only when "close" was
		// explicitly stored as false.
		boolean isClosed = closeApp.getBoolean("close", true);
		if (isClosed == true) {
		} else {
			Intent intent = new Intent(ESSActivity.this, AppUnreadCount.class);
			stopService(intent);
		}
	}

	/**
	 * Per instance, so the lock-pattern check in onResume happens only on the first resume of this
	 * activity.
	 */
	private boolean firstResume = true;

	@Override
	protected void onResume() {
		super.onResume();

		// With auto login the id comes from preferences; otherwise from the static loginEmpNo,
		// which onDestroy empties.
		if (AppPrefs.isAutoLogin(this)) {
			userId = AppPrefs.getUserIdLogin(this);
		} else {
			userId = AppPrefs.loginEmpNo;
		}

		SharedPreferences getpref;
		getpref = getApplicationContext().getSharedPreferences("isChecked",
				Context.MODE_PRIVATE);
		boolean ischecked = getpref.getBoolean("check", false);
		// Requires all three: first resume, a logged-in user and the "check" flag stored in
		// "isChecked"; then an unlock screen is shown only if a pattern exists and that screen is
		// not already visible.
		if (firstResume && !userId.equals("") && ischecked == true) {
			App.getInstance().getUtilities();
			boolean needVerify = AppServices.hasLockPattern();

			if (needVerify && !UnlockGesturePasswordActivity.isVisible) {
				Intent i = new Intent();
				i.setClass(getApplicationContext(),
						UnlockGesturePasswordActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		}
		// Cleared regardless of the branch above, so returning from another screen never repeats
		// the unlock check.
		firstResume = false;
		cachedUserIcon = adCache.getBitmap(userId + "userIcon");

		if (cachedUserIcon != null) {
			userIcon = cachedUserIcon;
			userIconView.setImageBitmap(cachedUserIcon);
		}

		// Empty userId means logged out: the logged-in section is hidden, the plain title is shown
		// and shortcuts are loaded without a user.
		if (userId.equals("")) {
			notLoginLayout.setVisibility(View.VISIBLE);
			isLoginLayout.setVisibility(View.GONE);
			titleText.setText(getString(R.string.main_view_title));
			Message message = new Message();
			message.what = 6;
			message.obj = "";
			handler.sendMessage(message);
			new Thread(new ShortCutLoader(this)).start();
		} else {
			isLoginLayout.setVisibility(View.INVISIBLE);
			notLoginLayout.setVisibility(View.GONE);
			titleText.setText(new StringBuilder()
					.append(getString(R.string.main_view_title)).append("|")
					.append(AppPrefs.getUserFactory(this)).toString());

			// Static flag, so this block runs once per session, even if this activity is
			// recreated, until onDestroy sets it back to true.
			if (firstResume2) {
				new RecentRecordThread(this, userId).start();
				TelephonyManager tm = (TelephonyManager) this
						.getSystemService(TELEPHONY_SERVICE);
				String imei_Id = tm.getDeviceId();
				WifiManager wifiManager = (WifiManager) this
						.getSystemService(Context.WIFI_SERVICE);
				String ip = "";

				if (wifiManager.isWifiEnabled()) {
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					int ipAddress = wifiInfo.getIpAddress();
					ip = (ipAddress & 0xFF) + "."
							+ ((ipAddress >> 8) & 0xFF) + "."
							+ ((ipAddress >> 16) & 0xFF) + "."
							+ (ipAddress >> 24 & 0xFF);
				} else {
					// Without Wi-Fi the address comes from the network interfaces via NetworkUtil.
					ip = NetworkUtil.getLocalIpAddress();
				}

				SetUserLogThread userLogThread = new SetUserLogThread(userId,
						"", imei_Id, NetworkUtil.getMacAddress(), ip,
						AppPrefs.getAppVersionName(this), "android",
						android.os.Build.VERSION.RELEASE, Build.MODEL);
				userLogThread.start();
				Intent intent = new Intent(ESSActivity.this, AppUnreadCount.class);
				startService(intent);
				sessionTask = new UserShortcutLoader(this, userId, versionName);
				sessionTask.start();
				firstResume2 = false;
			}

			SharedPreferences lastLoginTime = getSharedPreferences(
					"LastLoginTime", Context.MODE_PRIVATE);
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// The file is cleared and committed before the current time is written, so "LoginTime"
			// is the only key left; onCreate reads it for the five-day rule.
			Editor ed = lastLoginTime.edit();
			ed.clear();
			ed.commit();
			ed.putString("LoginTime", format.format(new Date()));
			ed.commit();
			// A new Timer is made on every logged-in resume and first fires UnreadCheckTask after
			// 500 ms, then every 10 s; onPause cancels it so timers do not pile up.
			autoScrollTimer = new Timer();
			autoScrollTimer.schedule(new UnreadCheckTask(this), 500, 10000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (autoScrollTimer != null)
			autoScrollTimer.cancel();
	}

	@Override
	public final void onBooleanResult(boolean networkOn, int code) {
	}

	@Override
	public final void onListResult(ArrayList result, int requestId) {
		// Request ids not listed here, such as any other task result, are ignored.
		switch (requestId) {
		case 36:
			data = result;

			// A null result means the task failed, so only a toast is shown and no message is
			// posted.
			if (data != null) {
				Message msg = new Message();
				msg.what = 36;
				handler.sendMessage(msg);
			} else {
				Toast.makeText(this, getString(R.string.task_err_msg),
						Toast.LENGTH_LONG).show();
			}

			break;

		case 48:
			// Builds the banner views from the result and shows them from the first page.
			adsList = pagerAdapter.buildAdViews(result);
			adsPager.setAdapter(new BannerPagerAdapter(adsList));
			adsPager.setCurrentItem(0);

			// A single banner gets no page indicators.
			if (adsList.size() > 1) {
				addAdIndicators();
			}

			break;

		case 50:
			// Takes only the first record; the side-menu fill is done by the handler on message 2.
			userInfo = (RecentRecord) result.get(0);

			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);

			photoUrl = userInfo.getPhotoUrl();

			// The photo is downloaded only when onResume found no cached icon; the download
			// reports back as request 47.
			if (cachedUserIcon == null) {
				ImageDecoder imgthread = new ImageDecoder(this, photoUrl);
				imgthread.start();
			} else {
				userIcon = cachedUserIcon;
			}

			break;
		case 47:
			if (result != null) {
				System.out.println("setUserIcon");
				Bitmap bm = (Bitmap) result.get(0);
				userIcon = bm;
				// The old entry is removed before the new bitmap is stored under the same userId +
				// "userIcon" key.
				adCache.remove(new StringBuilder().append(userId)
						.append("userIcon").toString());
				adCache.putBitmap(new StringBuilder().append(userId)
						.append("userIcon").toString(), userIcon);
			}

			// Message 47 is posted even when the result is null, so the handler runs either way.
			Message message = new Message();
			message.what = 47;
			handler.sendMessage(message);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Runs for any request that returns RESULT_OK, not only the login started by btn_login
		// with request code 0.
		if (resultCode == RESULT_OK) {
			// Read afresh: after a log-in, userId still holds the id of the last onResume.
			sessionTask = new UserShortcutLoader(this, AppPrefs.isAutoLogin(this) ? AppPrefs
					.getUserIdLogin(this) : AppPrefs.loginEmpNo, versionName);
			sessionTask.start();
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();

		switch (viewId) {
		// Each side-menu entry below follows the same rule: with no user a login prompt toast is
		// shown, otherwise the screen starts with a title extra and the drawer closes.
		case R.id.uio_layout_user_info:
			if (userId.equals("")) {
				Toast.makeText(this, getString(R.string.please_login_first),
						Toast.LENGTH_SHORT).show();
			} else {
				startActivity(new Intent(this, UserInfo.class));
				drawerLayout.closeDrawer(sideView);
			}

			break;

		case R.id.uio_layout_work:
			if (userId.equals("")) {
				Toast.makeText(this, getString(R.string.please_login_first),
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, WorkClass.class);
				intent.putExtra("title", "班表排班");
				startActivity(intent);
				drawerLayout.closeDrawer(sideView);
			}

			break;

		case R.id.uio_layout_card:
			if (userId.equals("")) {
				Toast.makeText(this, getString(R.string.please_login_first),
						Toast.LENGTH_SHORT).show();
			} else {
				// CardErr receives currentItem 0 in a bundle along with its title extra.
				Bundle bundle = new Bundle();
				bundle.putInt("currentItem", 0);

				Intent intent = new Intent(this, CardErr.class);
				intent.putExtras(bundle);
				intent.putExtra("title", "刷卡记录");
				startActivity(intent);
				drawerLayout.closeDrawer(sideView);
			}

			break;

		case R.id.uio_layout_consume:
			if (userId.equals("")) {
				Toast.makeText(this, getString(R.string.please_login_first),
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, Consumption.class);
				intent.putExtra("title", "个人消费");
				startActivity(intent);
				drawerLayout.closeDrawer(sideView);
			}

			break;

		case R.id.uio_layout_overtime:
			if (userId.equals("")) {
				Toast.makeText(this, getString(R.string.please_login_first),
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, OverTime.class);
				intent.putExtra("title", "加班记录");
				startActivity(intent);
				drawerLayout.closeDrawer(sideView);
			}

			break;

		case R.id.uio_layout_leave:
			if (userId.equals("")) {
				Toast.makeText(this, getString(R.string.please_login_first),
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, Leave.class);
				intent.putExtra("title", "请假信息");
				startActivity(intent);
				drawerLayout.closeDrawer(sideView);
			}

			break;

		case R.id.uio_layout_edu:
			if (userId.equals("")) {
				Toast.makeText(this, getString(R.string.please_login_first),
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, Education.class);
				intent.putExtra("title", "教育训练");
				startActivity(intent);
				drawerLayout.closeDrawer(sideView);
			}

			break;

		// Started for a result so that onActivityResult can reload shortcuts after a successful
		// login.
		case R.id.btn_login:
			Intent i = new Intent(this, Login.class);
			startActivityForResult(i, 0);
			break;
		case R.id.img_user_info:
			if (userId.equals("")) {
				Toast.makeText(this, getString(R.string.not_login_func),
						Toast.LENGTH_SHORT).show();
			} else {
				i = new Intent(this, UserInfo.class);
				startActivity(i);
			}
			break;
		case R.id.id_newscheck:
			String count = AppPrefs.getNewsCount(this);
			// PushData opens only when the stored count parses to a value above zero; the badge is
			// then hidden and the text reset before the screen starts.
			if(count.equals("0")||count.equals("")){	
			}else if(!count.equals("0")&&!count.equals("")){
				if(Integer.parseInt(count)<=0){		
				}else if(Integer.parseInt(count)>0){
					isLoginLayout.setVisibility(View.INVISIBLE);
					newsCheckText.setText(R.string.no_news);
					newsBadge.hide();
					i = new Intent(this, PushData.class);
					startActivity(i);
				}
			}

			
			break;
		case R.id.img_member_center:
			if (userId.equals("")) {
				Toast.makeText(this, getString(R.string.not_login_func),
						Toast.LENGTH_SHORT).show();
			} else {
				i = new Intent(this, MemberCenter.class);
				startActivity(i);
			}
			break;
		
		case R.id.img_personal_setting:
			if (userId.equals("")) {
				Toast.makeText(this, getString(R.string.not_login_func),
						Toast.LENGTH_SHORT).show();
			} else {
				i = new Intent(this, PersonalSetting.class);
				startActivity(i);
			}
			break;
		case R.id.img_hotline:
			// Replaces everything in the main view with a freshly inflated main_home layout; views
			// found earlier in mainView are then no longer shown.
			mainView.removeAllViews();
			LayoutInflater inflater = getLayoutInflater();
			View homeView = inflater.inflate(R.layout.main_home, null);
			mainView.addView(homeView);
			break;
		case R.id.img_menu:
			drawerLayout.openDrawer(sideView);
			break;
		// Opens without a login check and with the custom front_enter/front_leave transition, like
		// the service entry below.
		case R.id.layout_more_service:
			i = new Intent(this, MemberCenter.class);
			startActivity(i);
			overridePendingTransition(R.anim.front_enter, R.anim.front_leave);
			break;
		case R.id.layout_service:
			i = new Intent(this, CustomerService.class);
			startActivity(i);
			overridePendingTransition(R.anim.front_enter, R.anim.front_leave);
			break;
		case R.id.layout_setting:
			if (userId.equals("")) {
				Toast.makeText(this, getString(R.string.not_login_func),
						Toast.LENGTH_SHORT).show();
			} else {
				i = new Intent(this, PersonalSetting.class);
				startActivity(i);
				overridePendingTransition(R.anim.front_enter, R.anim.front_leave);
			}
			break;
		case R.id.uio_check_update:
			// A manual update check, passing false where onCreate passes true.
			versionTask = new VersionCheckTask(this, versionName, "Android", false);
			versionTask.execute();
			break;
		default:
		}
	}

	/**
	 * 在底部增加广告页码
	 */
	private void addAdIndicators() {
		// One indicator per banner view, with the first shown as the current page to match
		// setCurrentItem(0) in request 48.
		int size = adsList.size();
		adIndicators = new ArrayList();
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setPadding(5, 0, 5, 0);

			// 设置默认图片
			if (i == 0) {
				imageView.setImageResource(R.drawable.curr_page);
			} else {
				imageView.setImageResource(R.drawable.other_page);
			}

			adIndicators.add(imageView);
			adsNumLayout.addView(imageView);
		}
	}

	/**
	 * Fills the side menu texts with the given record.
	 */
	static void showUserInfo(ESSActivity activity, RecentRecord record) {
		// A null record leaves every text as it was.
		if (record != null) {
			activity.nameText.setText(record.getName());
			activity.workText.setText(record.getWork());
			activity.cardText.setText(record.getCard());
			activity.noText.setText(record.getNo());
			activity.amountText.setText(record.getAmount());
			activity.remainText.setText(record.getRemain());
			activity.g1Text.setText(record.getG1());
			activity.g2Text.setText(record.getG2());
			activity.g3Text.setText(record.getG3());
			activity.leaveText.setText(record.getLeave());
			activity.eduText.setText(record.getEdu());
		}
	}

	/**
	 * Adds one page indicator per function page.
	 */
	static void addPageIndicators(ESSActivity activity) {
		// Expects pageItems to be set; indicators are appended to pageNumLayout after any it
		// already holds.
		int size = activity.pageItems.size();
		activity.pageIndicators = new ArrayList();
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(activity);
			imageView.setPadding(5, 0, 5, 0);

			if (i == 0) {
				imageView.setImageResource(R.drawable.curr_page);
			} else {
				imageView.setImageResource(R.drawable.other_page);
			}

			activity.pageIndicators.add(imageView);
			activity.pageNumLayout.addView(imageView);
		}
	}

	/**
	 * Clears the side menu texts and restores the default user icon.
	 */
	static void clearUserInfo(ESSActivity activity) {
		activity.nameText.setText("");
		activity.workText.setText("");
		activity.cardText.setText("");
		activity.noText.setText("");
		activity.amountText.setText("");
		activity.remainText.setText("");
		activity.g1Text.setText("");
		activity.g2Text.setText("");
		activity.g3Text.setText("");
		activity.leaveText.setText("");
		activity.eduText.setText("");
		// Resets the shared static icon to the bundled default, so every instance sees the cleared
		// icon.
		userIcon = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.user_icon);
		activity.userIconView.setImageBitmap(userIcon);
	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder confirmExitMsgBox = new AlertDialog.Builder(this);
		confirmExitMsgBox.setTitle(getString(R.string.exit_app));
		confirmExitMsgBox.setMessage(getString(R.string.exit_app_msg));
		// Not cancelable, so the dialog closes only through the yes or no button.
		confirmExitMsgBox.setCancelable(false);
		confirmExitMsgBox.setPositiveButton(getString(R.string.yes),
				new ExitAppListener(this));
		confirmExitMsgBox.setNegativeButton(getString(R.string.no),
				new CancelClickListener(this));
		confirmExitMsgBox.show();
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, int index) {
		// Banner images arrive by index and are handed to the adapter that built the banner views.
		pagerAdapter.postBitmap(bitmap, index);
	}

	TextView amountText;
	TextView remainText;
	TextView g1Text;
	TextView g2Text;
	TextView g3Text;
	TextView leaveText;
	TextView eduText;
	TextView newsCheckText;

	private ImageView checkUpdateButton;
	private ImageView menuButton;
	private ImageView loginButton;
	private ImageView userInfoButton;
	UserShortcutLoader sessionTask;

	private LinearLayout myHomeLayout;

	private LinearLayout moreServiceLayout;

	private LinearLayout serviceLayout;

	private LinearLayout settingLayout;

	VersionCheckTask versionTask;
	BoardInfoTask functionTask;
	TextView nameText;
	TextView workText;
	TextView cardText;
	TextView noText;
	private TextView versionText;
	BadgeView newsBadge;

	String versionName;
	/**
	 * Starts as empty, which every login check in this class treats as logged out; onResume sets
	 * it each time.
	 */
	private String userId = "";
	/**
	 * Static, so the icon set by one instance remains for later instances until clearUserInfo or
	 * request 47 replaces it.
	 */
	public static Bitmap userIcon;
	/**
	 * True until the first logged-in resume runs the session startup, and set back to true in
	 * onDestroy.
	 */
	public static boolean firstResume2 = true;
}
