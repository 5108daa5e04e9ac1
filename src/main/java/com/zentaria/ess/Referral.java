/*
 * Referral summary dashboard. onCreate reads the required "title" extra, binds the views and
 * routes every button to onClick, which opens UserInfo, WantReferral or ReferalHistory, or shows
 * the reward explanation. Each onResume starts a ReferralReportLoader for userId, so the figures
 * are fetched again every time the screen returns. The handler is made in the constructor and
 * given this activity. The no-referral and have-referral layouts each carry their own copy of the
 * want-referral and about-reward buttons, so those ids share a case in onClick.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.utilities.AppPrefs;

public class Referral extends BaseActivity implements View.OnClickListener {

	private String userId;
	private ImageView backButton;
	private ImageView userInfoButton;
	private ImageView rewardButton;
	private ImageView haveRewardButton;
	ImageView wantReferralButton;
	ImageView haveWantReferralButton;
	TextView totalReferralView;
	TextView successReferralView;
	TextView computeTimeView;
	TextView totalRecommendView;
	TextView averagePersonView;
	TextView totalPersonView;
	LinearLayout totalReferralLayout;
	LinearLayout successReferralLayout;
	RelativeLayout arcView;
	LinearLayout noReferralLayout;
	FrameLayout haveReferralLayout;
	private ImageView hastenButton;
	RewardScaleView progressView;
	String dataO;
	String dataP;
	String dataQ;
	String dataR;
	String dataS;
	String dataT;
	String dataU;
	String dataV;
	String dataW;
	String dataX;
	String titleText;
	int countY;
	int countZ;
	public Handler handler;

	/**
	 * Creating the handler here means it exists before onCreate or any loader can use it.
	 */
	public Referral() {
		super();
		handler = new ReferralHandler(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back1:
			finish();
			break;
		case R.id.img_user_info:
			startActivity(new Intent(this, UserInfo.class));
			break;
		// The hasten button and both want-referral buttons open the same screen.
		case R.id.hasten_referral:
		case R.id.img_want_referral:
		case R.id.hava_referral_img_want_referral:
			startActivity(new Intent(this, WantReferral.class));
			break;
		// Tapping either the total or the success counter opens the referral history list.
		case R.id.total_referral_layout:
		case R.id.success_referral_layout:
			startActivity(new Intent(this, ReferalHistory.class));
			break;
		case R.id.img_about_reward:
		case R.id.have_referral_img_about_reward:
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getResources().getString(R.string.about_reward_title));
			alert.setMessage(getResources().getString(R.string.about_reward));
			// The dialog can't be dismissed by back or outside touch; only the confirm button,
			// handled by DismissClickListener, closes it.
			alert.setCancelable(false);
			alert.setPositiveButton(getString(R.string.dialog_confirm), new DismissClickListener(this));
			alert.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.referral);
		if (AppPrefs.isAutoLogin(this)) {
			userId = AppPrefs.getUserIdLogin(this);
		} else {
			userId = AppPrefs.loginEmpNo;
		}
		TextView title = (TextView) findViewById(R.id.tv_title);
		// getStringExtra returns null when "title" is missing, and the toString call then throws,
		// so callers must pass a title.
		title.setText(this.getIntent().getStringExtra("title").toString().trim());
		backButton = (ImageView) findViewById(R.id.img_back1);
		backButton.setOnClickListener(this);
		userInfoButton = (ImageView) findViewById(R.id.img_user_info);
		userInfoButton.setOnClickListener(this);
		// The button still has its listener but is hidden, so its case in onClick is not reachable
		// by touch.
		userInfoButton.setVisibility(View.GONE);
		wantReferralButton = (ImageView) findViewById(R.id.img_want_referral);
		wantReferralButton.setOnClickListener(this);
		haveWantReferralButton = (ImageView) findViewById(R.id.hava_referral_img_want_referral);
		haveWantReferralButton.setOnClickListener(this);
		totalReferralView = (TextView) findViewById(R.id.total_referral);
		successReferralView = (TextView) findViewById(R.id.success_referral);
		totalReferralLayout = (LinearLayout) findViewById(R.id.total_referral_layout);
		totalReferralLayout.setOnClickListener(this);
		successReferralLayout = (LinearLayout) findViewById(R.id.success_referral_layout);
		successReferralLayout.setOnClickListener(this);
		computeTimeView = (TextView) findViewById(R.id.compute_time);
		totalRecommendView = (TextView) findViewById(R.id.total_recommend_count);
		totalPersonView = (TextView) findViewById(R.id.total_person_count);
		averagePersonView = (TextView) findViewById(R.id.average_person);
		hastenButton = (ImageView) findViewById(R.id.hasten_referral);
		hastenButton.setOnClickListener(this);
		rewardButton = (ImageView) findViewById(R.id.img_about_reward);
		rewardButton.setOnClickListener(this);
		haveRewardButton = (ImageView) findViewById(R.id.have_referral_img_about_reward);
		haveRewardButton.setOnClickListener(this);
		arcView = (RelativeLayout) findViewById(R.id.arc_view);
		haveReferralLayout= (FrameLayout) findViewById(R.id.hava_referral_layout);
		noReferralLayout = (LinearLayout) findViewById(R.id.no_referral_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts a new loader on every resume, including the first one after onCreate.
		ReferralReportLoader loader = new ReferralReportLoader(this, userId);
		loader.start();
	}
}
