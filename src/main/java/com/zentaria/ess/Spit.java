/*
 * Shows two pages in a ViewPager under a two-tab header. SpitController builds the pages for the
 * logged-in account. Tapping a header highlights that tab and moves the pager to page 0 or 1, and
 * swipes go to SpitPageChangeListener. selectSpitTab and selectAddSpitTab are package-private, so
 * other classes in this package can update the header.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.BannerPagerAdapter;
import com.zentaria.utilities.SpitController;

import java.util.ArrayList;

public class Spit extends BaseActivity implements View.OnClickListener {

	private ArrayList pages;
	ViewPager pager;
	private String userAccount = "";
	private ImageView backButton;
	TextView titleSpit, titleAddSpit;
	ImageView spitBar, addSpitBar;
	FrameLayout spitLayout, addSpitLayout;
	SpitController tabHelper;

	/**
	 * Highlights the second tab and dims the first. INVISIBLE keeps each bar's space, so the
	 * header does not shift when tabs switch.
	 */
	final void selectAddSpitTab() {
		titleSpit.setTextColor(getResources().getColor(R.color.new_text_title));
		spitBar.setVisibility(View.INVISIBLE);
		titleAddSpit.setTextColor(getResources().getColor(
				R.color.new_title_bar));
		addSpitBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Mirror of selectAddSpitTab: highlights the first tab and hides the second tab's bar.
	 */
	final void selectSpitTab() {
		titleSpit.setTextColor(getResources().getColor(R.color.new_title_bar));
		spitBar.setVisibility(View.VISIBLE);
		titleAddSpit.setTextColor(getResources().getColor(
				R.color.new_text_title));
		addSpitBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_spit_back:
			finish();
			break;

		// Page 0 belongs to the first tab and page 1 to the second, so the order of the list from
		// createView must match the headers.
		case R.id.layout_spit:
			selectSpitTab();
			pager.setCurrentItem(0);
			break;
		case R.id.layout_add_spit:
			selectAddSpitTab();
			pager.setCurrentItem(1);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spit);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Without auto-login the account falls back to AppPrefs.loginEmpNo, as in the other
		// screens.
		if (AppPrefs.isAutoLogin(this))
			userAccount = AppPrefs.getUserIdLogin(this);
		else
			userAccount = AppPrefs.loginEmpNo;
		// The controller needs the account before createView builds the pages.
		this.tabHelper = new SpitController(this,getLayoutInflater(),userAccount);

		backButton = ((ImageView) findViewById(R.id.img_spit_back));
		backButton.setOnClickListener(this);
		pages = tabHelper.createView();
		pager = (ViewPager) findViewById(R.id.pager_function);
		pager.setAdapter(new BannerPagerAdapter(pages));
		pager.setOnPageChangeListener(new SpitPageChangeListener(this));
		pager.setCurrentItem(0);
		spitLayout = (FrameLayout)findViewById(R.id.layout_spit);
		spitLayout.setOnClickListener(this);
		addSpitLayout = (FrameLayout)findViewById(R.id.layout_add_spit);
		addSpitLayout.setOnClickListener(this);
		titleSpit = (TextView) findViewById(R.id.tv_spit);
		titleAddSpit = (TextView) findViewById(R.id.tv_add_spit);

		spitBar = (ImageView) findViewById(R.id.img_spit_bar);
		addSpitBar = (ImageView) findViewById(R.id.img_add_spit_bar);
		spitLayout = (FrameLayout)findViewById(R.id.layout_spit);
		spitLayout.setOnClickListener(this);
		addSpitLayout = (FrameLayout)findViewById(R.id.layout_add_spit);
		addSpitLayout.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
