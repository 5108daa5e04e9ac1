/*
 * Hosts two pages in a ViewPager, built by AdvicePage for the current account and supplied through
 * BannerPagerAdapter, with a tab header for each page above it. Clicking a header moves the pager
 * and restyles both headers through showAdviceTab or showAddAdviceTab. The second page opens only
 * when the account is non-empty; otherwise a toast says the function needs a login.
 * AdvicePageChangeListener is given this activity when the pager is set up.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import com.zentaria.utilities.AdvicePage;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.BannerPagerAdapter;

public class Advice extends BaseActivity implements View.OnClickListener {
	private ArrayList functions;
	AdvicePage functionCollection;
	String account;
	private ImageView backButton;
	FrameLayout addAdviceLayout;
	FrameLayout adviceLayout;
	TextView adviceTab;
	TextView addAdviceTab;
	ImageView adviceBar;
	ImageView addAdviceBar;

	ViewPager pager;

	/**
	 * The selected tab gets white text and a visible bar; the other gets new_page_clicked text and
	 * an invisible bar. INVISIBLE keeps the bar's space, so the header does not shift between the
	 * two states.
	 */
	final void showAdviceTab() {
		adviceTab.setTextColor(this.getResources().getColor(R.color.white));
		this.adviceBar.setVisibility(View.VISIBLE);
		addAdviceTab.setTextColor(this.getResources().getColor(
				R.color.new_page_clicked));
		this.addAdviceBar.setVisibility(View.INVISIBLE);
	}

	final void showAddAdviceTab() {

		adviceTab.setTextColor(this.getResources().getColor(
				R.color.new_page_clicked));
		this.adviceBar.setVisibility(View.INVISIBLE);
		addAdviceTab.setTextColor(this.getResources().getColor(R.color.white));
		this.addAdviceBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the pager to the first page without restyling the tab headers.
	 */
	public final void resetPage() {
		pager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_advice:
			showAdviceTab();
			pager.setCurrentItem(0);
			break;
		case R.id.layout_add_advice:
			// A null or empty account blocks the second page, so a user who is not logged in stays
			// on the first page and its tab style.
			if (account != null && !account.equals("")) {
				showAddAdviceTab();
				pager.setCurrentItem(1);
			} else {
				Toast.makeText(this, getString(R.string.not_login_func), Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.img_advice_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.advice);
		// Same account rule as the other screens: the user id when auto-login is on, otherwise
		// AppPrefs.loginEmpNo.
		if (AppPrefs.isAutoLogin(this)) {
			account = AppPrefs.getUserIdLogin(this); // 当前登入账号
		} else {
			account = AppPrefs.loginEmpNo;
		}
		
		// AdvicePage needs the account, so it is built only after the account has been resolved
		// above.
		functionCollection = new AdvicePage(this, getLayoutInflater(), account);

		backButton = (ImageView) findViewById(R.id.img_advice_back);
		backButton.setOnClickListener(this);
		this.functions = functionCollection.buildViews();
		pager = (ViewPager) findViewById(R.id.pager_function);
		pager.setAdapter(new BannerPagerAdapter(this.functions));
		pager.setOnPageChangeListener(new AdvicePageChangeListener(this));
		pager.setCurrentItem(0);

		adviceLayout = (FrameLayout) findViewById(R.id.layout_advice);
		adviceLayout.setOnClickListener(this);
		addAdviceLayout = (FrameLayout) findViewById(R.id.layout_add_advice);
		addAdviceLayout.setOnClickListener(this);

		adviceTab = (TextView) findViewById(R.id.tv_advice);
		addAdviceTab = (TextView) findViewById(R.id.tv_add_advice);
		adviceBar = (ImageView) findViewById(R.id.img_advice_bar);
		addAdviceBar = (ImageView) findViewById(R.id.img_add_advice_bar);
		
		
		
		adviceLayout = (FrameLayout) findViewById(R.id.layout_advice);
		adviceLayout.setOnClickListener(this);
		addAdviceLayout = (FrameLayout) findViewById(R.id.layout_add_advice);
		addAdviceLayout.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
