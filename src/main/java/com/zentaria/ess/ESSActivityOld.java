/*
 * Runs the home screen: a pager of function shortcut pages and a pager of ad pages, each with a
 * row of dot indicators, plus a side menu, an unread-news badge and buttons that open other
 * screens. Every resume reads the login state from AppPrefs into userId, and that value picks the
 * visible layout, the title and the shortcut pages; an empty userId means logged out. Async list
 * results come back through onListResult, where request code 36 rebuilds the function pages and 48
 * rebuilds the ad pages. While a user is logged in, a Timer started in onResume and cancelled in
 * onPause posts INITIALIZE messages to handler.
 */
package com.zentaria.ess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.service.AppUnreadCount;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.ImageLoadCallback;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ESSActivityOld extends Activity implements View.OnClickListener,
		ResultListener, ImageLoadCallback {
	/**
	 * Reassigned on every resume. The login-gated branches in onClick treat the empty string as
	 * logged out.
	 */
	String userId = "";
	TextView titleText;

	ViewPager functionPager;
	ViewPager adPager;
	ImageView hotlineButton;
	ImageView memberCenterButton;
	ImageView personalSettingButton;
	TextView newsCountText;
	ImageView userInfoButton;
	ImageView loginButton;
	ImageView menuButton;
	ImageView feedbackButton;
	ImageView helpCenterButton;
	ImageView checkUpdateButton;
	LinearLayout notLoginLayout;
	LinearLayout loggedInLayout;
	LinearLayout sideMenuLayout;
	LinearLayout mainContentLayout;

	com.zentaria.task.ShortCutTask newsTask;
	private Timer autoScrollTimer;
	/**
	 * Lets onResume start the ShortCutTask only on the first resume that finds a user. Later
	 * refreshes come from onActivityResult, when a started activity returns RESULT_OK.
	 */
	private boolean firstResume = true;

	/**
	 * Views of the current function pages. Its size decides whether dots exist, because
	 * createPageDots runs only when there is more than one page.
	 */
	private ArrayList functionPages;
	com.zentaria.utilities.FunctionPageBuilder functionPageBuilder;

	private ArrayList adPages;
	com.zentaria.utilities.AdViewBuilder adImageLoader;

	com.zentaria.task.BoardInfoTask bannerTask;
	BadgeView newsBadge;

	LinearLayout functionPageIndicator;
	/**
	 * Built by createPageDots with one dot per function page, and indexed by page position in
	 * PromoPageListener.
	 */
	ArrayList<ImageView> functionPageDots;
	int functionPageIndex;

	LinearLayout adPageIndicator;
	ArrayList<ImageView> adPageDots;
	int adPageIndex;

	/**
	 * Message code that UnreadCheckTask sends to handler.
	 */
	private static final int INITIALIZE = 0;

	com.zentaria.task.VersionCheckTask registerTask;
	String appVersion;

	/**
	 * Built with this activity. UnreadCheckTask runs on the Timer's background thread and reaches
	 * the activity only by sending messages here.
	 */
	Handler handler = new OldESSActivityHandler(ESSActivityOld.this);

	/**
	 * Creates one dot per function page, marks the first as current and adds each dot to
	 * functionPageIndicator. Callers clear the indicator first and call this only for more than
	 * one page, so the dots stay the same length as functionPages.
	 */
	private void createPageDots() {
		int count = functionPages.size();
		functionPageDots = new ArrayList();

		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(ESSActivityOld.this);
			dot.setPadding(5, 0, 5, 0);
			if (i == 0)
				dot.setImageResource(R.drawable.curr_page);
			else
				dot.setImageResource(R.drawable.other_page);
			functionPageDots.add(dot);
			functionPageIndicator.addView(dot);
		}
	}

	private class PromoPageListener extends SimpleOnPageChangeListener {
		public void onPageSelected(int position) {
			// Repaints the dots so only the selected position shows curr_page. The size check
			// matters because with one page or none createPageDots never ran, so functionPageDots
			// need not match the pages.
			if (functionPages.size() > 1) {
				functionPageIndex = position;
				for (int i = 0; i < functionPages.size(); i++) {
					ImageView dot = (ImageView) functionPageDots.get(i);
					if (i == position)
						dot.setImageResource(R.drawable.curr_page);
					else
						dot.setImageResource(R.drawable.other_page);
				}
			}
		}
	}
	
	private class BannerPageListener extends SimpleOnPageChangeListener {
		/**
		 * Same dot repainting for the ad pager, keyed to adPages and adPageDots.
		 */
		public void onPageSelected(int position) {
			if (adPages.size() > 1) {
				adPageIndex = position;
				for (int i = 0; i < adPages.size(); i++) {
					ImageView dot = (ImageView) adPageDots.get(i);
					if (i == position)
						dot.setImageResource(R.drawable.curr_page);
					else
						dot.setImageResource(R.drawable.other_page);
				}
			}
		}
	}

	@Override
	public final void onBooleanResult(boolean success, int requestCode) {
	}

	@Override
	public final void onListResult(ArrayList resultList, int requestCode) {
		// Request code 36 turns resultList into function pages through functionPageBuilder, resets
		// the pager to page 0 and rebuilds the dots. Code 48 turns it into ad views and builds the
		// ad dots inline. Any other code is ignored.
		switch (requestCode) {
		case 36:
			functionPages = functionPageBuilder.buildFunctionPages(
					getLayoutInflater(), resultList);
			functionPager.setAdapter(new com.zentaria.utilities.BannerPagerAdapter(
					functionPages));
			functionPager.setCurrentItem(0);
			functionPageIndex = 0;
			// Old dots are cleared before rebuilding; without this, each result would append a
			// second row of dots.
			functionPageIndicator.removeAllViews();
			if (functionPages.size() > 1)
				createPageDots();
			break;
		case 48:
			// adImageLoader later receives the loaded bitmaps through onImageLoaded, keyed by
			// index.
			adPages = adImageLoader.buildAdViews(resultList);
			adPager.setAdapter(new com.zentaria.utilities.BannerPagerAdapter(adPages));
			adPager.setCurrentItem(0);
			if (adPages.size() > 1) {
				int count = adPages.size();
				adPageDots = new ArrayList();

				for (int i = 0; i < count; i++) {
					ImageView dot = new ImageView(ESSActivityOld.this);
					dot.setPadding(5, 0, 5, 0);
					if (i == 0)
						dot.setImageResource(R.drawable.curr_page);
					else
						dot.setImageResource(R.drawable.other_page);
					adPageDots.add(dot);
					adPageIndicator.addView(dot);
				}
			}
			break;
		}
	}

	@Override
	public final void onImageLoaded(Bitmap photo, int photoIndex) {
		// Hands each loaded bitmap to the ad builder, which places it by photoIndex.
		adImageLoader.postBitmap(photo, photoIndex);
	}

	/**
	 * Any activity started for a result, such as Login with request code 0, triggers a fresh
	 * ShortCutTask when it returns RESULT_OK. The request code is not checked.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			newsTask = new com.zentaria.task.ShortCutTask(ESSActivityOld.this,
					userId);
			newsTask.execute();
		}
	}

	/**
	 * Back does not finish the activity directly. A non-cancelable dialog asks first: yes finishes
	 * the activity and no only dismisses the dialog.
	 */
	public void onBackPressed() {
		AlertDialog.Builder exitPrompt = new AlertDialog.Builder(
				ESSActivityOld.this);
		exitPrompt.setTitle(getString(R.string.exit_app));
		exitPrompt.setMessage(getString(R.string.exit_app_msg));
		exitPrompt.setCancelable(false);

		exitPrompt.setPositiveButton(getString(R.string.yes),
				new ExitClickListener());
		exitPrompt.setNegativeButton(getString(R.string.no),
				new CancelClickListener());
		exitPrompt.show();
	}

	private class ExitClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			ESSActivityOld.this.finish();
		}
	}

	private class CancelClickListener implements
			DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
		}
	}

	/**
	 * Dispatches by view id. User info, member center, personal settings and feedback need a user:
	 * with an empty userId they show a toast and return without navigating. Login is started for a
	 * result so that onActivityResult can refresh afterwards.
	 */
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.btn_login:
			intent = new Intent(this, Login.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.img_user_info:
			if (userId.equals("")) {
				Toast.makeText(this, getString(R.string.not_login_func),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				intent = new Intent(this, UserInfo.class); // 用戶中心
				startActivity(intent);
			}
			break;
		case R.id.id_newscheck:
			// The stored count must be empty or a decimal integer for parseInt. Only a count above
			// 0 shows no_news, hides the badge and opens PushData, so a tap with nothing unread
			// does nothing.
			String getunread = AppPrefs.getNewsCount(ESSActivityOld.this);
			if(!getunread.equals("")&&Integer.parseInt(getunread)>0)
			{
				newsCountText.setText(R.string.no_news);
				newsBadge.hide();
				intent = new Intent(this, PushData.class); // 推送信息
				startActivity(intent);
			}
			break;
		case R.id.img_hotline:
			intent = new Intent(this, CustomerService.class); // 客户服务
			startActivity(intent);
			break;
		case R.id.img_member_center:
			if (userId.equals("")) {
				Toast.makeText(this, getString(R.string.not_login_func),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				intent = new Intent(this, MemberCenter.class); // 會員中心
				startActivity(intent);
			}
			break;
		case R.id.img_personal_setting:
			if (userId.equals("")) {
				Toast.makeText(this, getString(R.string.not_login_func),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				intent = new Intent(this, PersonalSetting.class); // 个人設置
				startActivity(intent);
			}
			break;
		case R.id.img_menu:
			// Opening the menu makes the main content clickable with this listener, so a tap on it
			// reaches the layout_mainview case and closes the menu. Closing the menu removes that
			// listener again.
			if (sideMenuLayout.isShown()) {
				sideMenuLayout.setVisibility(View.GONE);
				mainContentLayout.setOnClickListener(null);
			} else {
				sideMenuLayout.setVisibility(View.VISIBLE);
				mainContentLayout.setOnClickListener(ESSActivityOld.this);
			}
			break;
		case R.id.layout_mainview:
			sideMenuLayout.setVisibility(View.GONE);
			mainContentLayout.setOnClickListener(null);
			break;
		case R.id.img_feedback:
			if (userId.equals("")) {
				Toast.makeText(this, getString(R.string.not_login_func),
						Toast.LENGTH_SHORT).show();
				return;
			}
			intent = new Intent(this, Advice.class); // 意見回饋
			startActivity(intent);
			break;
		case R.id.img_help_center:
			intent = new Intent(this, Help.class); // 幫助信息
			startActivity(intent);
			break;
		case R.id.img_check_update:
			intent = new Intent(this, VersionUpdate.class);
			startActivity(intent);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ess);

		// Starts a version check with the stored version name as soon as the screen is created.
		appVersion = AppPrefs.getAppVersionName(ESSActivityOld.this);
		registerTask = new com.zentaria.task.VersionCheckTask(ESSActivityOld.this,
				appVersion, "Android", true);
		registerTask.execute();

		float n = this.getApplicationContext().getResources()
				.getDisplayMetrics().density;
		System.out.println(n);

		Intent serviceTest = new Intent(this, AppUnreadCount.class);
		startService(serviceTest);
		
		titleText = (TextView) findViewById(R.id.tv_app_title);
		functionPageIndicator = (LinearLayout) findViewById(R.id.layout_page_num);
		adPageIndicator = (LinearLayout) findViewById(R.id.layout_ads_num);

		loginButton = (ImageView) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		functionPager = (ViewPager) findViewById(R.id.pager_function);

		adPager = (ViewPager) findViewById(R.id.pager_ads);
		hotlineButton = (ImageView) findViewById(R.id.img_hotline);
		hotlineButton.setOnClickListener(this);
		memberCenterButton = (ImageView) findViewById(R.id.img_member_center);
		memberCenterButton.setOnClickListener(this);
		personalSettingButton = (ImageView) findViewById(R.id.img_personal_setting);
		personalSettingButton.setOnClickListener(this);
		newsCountText = (TextView) findViewById(R.id.id_newscheck);
		newsCountText.setOnClickListener(this);
		// The badge is attached to the news text view and shown or hidden below from the stored
		// count. onClick hides it again once the news screen is opened.
		newsBadge= new BadgeView(ESSActivityOld.this,newsCountText);
		newsBadge.c();
		
		Log.i("ESS抓到的數字", AppPrefs.getNewsCount(getApplicationContext()));
		// 抓到數字有資料就秀紅點，沒資料就隱藏
		if (AppPrefs.getNewsCount(this).equals("") || AppPrefs.getNewsCount(this).equals("0")) {
			newsCountText.setText(R.string.no_news);
			newsBadge.hide();
		}
		else if (!AppPrefs.getNewsCount(this).equals("") && !AppPrefs.getNewsCount(this).equals("0")) 
		{
			newsCountText.setText(R.string.unread_news);
			newsBadge.setText(AppPrefs.getNewsCount(this));
			newsBadge.show();
		}
		userInfoButton = (ImageView) findViewById(R.id.img_user_info);
		userInfoButton.setOnClickListener(this);

		notLoginLayout = (LinearLayout) findViewById(R.id.not_login);
		loggedInLayout = (LinearLayout) findViewById(R.id.is_login);

		sideMenuLayout = (LinearLayout) findViewById(R.id.layout_menu);
		mainContentLayout = (LinearLayout) findViewById(R.id.layout_mainview);

		menuButton = (ImageView) findViewById(R.id.img_menu);
		menuButton.setOnClickListener(this);
		feedbackButton = (ImageView) findViewById(R.id.img_feedback);
		feedbackButton.setOnClickListener(this);
		helpCenterButton = (ImageView) findViewById(R.id.img_help_center);
		helpCenterButton.setOnClickListener(this);
		checkUpdateButton = (ImageView) findViewById(R.id.img_check_update);
		checkUpdateButton.setOnClickListener(this);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The side menu takes 40 percent of the screen width, truncated to an int: 1080 px gives
		// 432.
		int menuWidth = (int) (metrics.widthPixels * 0.4);
		ViewGroup.LayoutParams layoutParams = sideMenuLayout.getLayoutParams();
		layoutParams.width = menuWidth;
		sideMenuLayout.setLayoutParams(layoutParams);

		// On first launch, Help also opens on top of this screen.
		if (AppPrefs.isFirstTime(ESSActivityOld.this)) {
			Intent intent = new Intent(ESSActivityOld.this, Help.class);
			startActivity(intent);
		}

		// The pager listeners and builders are created here, before any resume, and onResume
		// relies on functionPageBuilder being ready.
		functionPager.setOnPageChangeListener(new PromoPageListener());
		functionPageBuilder = new com.zentaria.utilities.FunctionPageBuilder(
				ESSActivityOld.this);
		adPager.setOnPageChangeListener(new BannerPageListener());
		adImageLoader = new com.zentaria.utilities.AdViewBuilder(
				ESSActivityOld.this, getLayoutInflater());
		bannerTask = new com.zentaria.task.BoardInfoTask(
				ESSActivityOld.this, userId);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Saves the last login time and clears the in-memory employee number. Without auto login,
		// a later onResume therefore finds an empty userId.
		AppPrefs.saveLastLoginTime(ESSActivityOld.this);
		AppPrefs.loginEmpNo = "";
	}

	protected void onPause() {
		super.onPause();
		// Cancels the running ShortCutTask and the timer. A cancelled Timer cannot be scheduled
		// again, which is why onResume creates a new one.
		if (newsTask != null)
			newsTask.cancel(true);
		if (autoScrollTimer != null)
			autoScrollTimer.cancel();
	}

	protected void onResume() {
		super.onResume();

		// Closes a menu left open when another screen was started from it.
		if (sideMenuLayout.getVisibility() == View.VISIBLE) {
			sideMenuLayout.setVisibility(View.GONE);
			mainContentLayout.setOnClickListener(null);
		}

		// With auto login the saved id is used; otherwise AppPrefs.loginEmpNo is used. An empty
		// userId means logged out.
		if (AppPrefs.isAutoLogin(ESSActivityOld.this))
			userId = AppPrefs.getUserIdLogin(ESSActivityOld.this);
		else
			userId = AppPrefs.loginEmpNo;

		if (userId.equals("")) {
			loggedInLayout.setVisibility(View.GONE);
			notLoginLayout.setVisibility(View.VISIBLE);
			titleText.setText(getString(R.string.main_view_title));

			// 還沒登入時，先塞預設圖給它
			functionPages = functionPageBuilder
					.buildShortCutPages(getLayoutInflater());
			functionPager.setAdapter(new com.zentaria.utilities.BannerPagerAdapter(
					functionPages));
			functionPager.setCurrentItem(0);
			functionPageIndex = 0;
			functionPageIndicator.removeAllViews();
			if (functionPages.size() > 1)
				createPageDots();
		} else {
			loggedInLayout.setVisibility(View.VISIBLE);
			notLoginLayout.setVisibility(View.GONE);
			// The title becomes the app title, then "|", then the stored factory value.
			titleText
					.setText(getString(R.string.main_view_title)
							+ "|"
							+ AppPrefs
									.getUserFactory(ESSActivityOld.this));

			if (firstResume) {
				newsTask = new com.zentaria.task.ShortCutTask(
						ESSActivityOld.this, userId);
				newsTask.execute();
				firstResume = false;
			}

			// A fresh Timer is made on each logged-in resume. It first runs after 5 seconds and
			// then every 30 seconds until onPause cancels it.
			autoScrollTimer = new Timer();
			autoScrollTimer.schedule(new UnreadCheckTask(), 5000, 30000);
		}
	}

	private class UnreadCheckTask extends TimerTask {
		/**
		 * Runs on the Timer thread and does nothing but send an INITIALIZE message to handler.
		 */
		public void run() {
			Message msg = new Message();
			msg.what = INITIALIZE;
			handler.sendMessage(msg);
		}
	}
}
