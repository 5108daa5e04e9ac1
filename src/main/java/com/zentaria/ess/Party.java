/*
 * Shows a four-tab screen whose tabs swap one of four pre-inflated pages into a single content
 * container, and whose page entries open further screens. onCreate resolves the account, inflates
 * all four pages once, routes clicks on the tab images and on the entries inside the pages to this
 * activity, and shows the first tab as selected. onClick is the only dispatcher. A tab click
 * replaces the container's child and restyles all four tab images so that exactly one shows the
 * selected look. An entry click starts another activity; the advice entry does so only when the
 * account is non-empty.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.utilities.AppPrefs;

public class Party extends BaseActivity implements View.OnClickListener {

	ImageView backButton;
	ImageView policyTab;
	ImageView searchTab;
	ImageView advisoryTab;
	ImageView extendTab;
	
	/**
	 * Holds exactly one of the four pages at a time; onClick empties it before adding the chosen
	 * page.
	 */
	LinearLayout contentLayout;
	/**
	 * Each page is inflated once with no parent and kept for the activity's lifetime, so switching
	 * tabs reuses the same view objects rather than building new ones.
	 */
	LinearLayout policyPage;
	LinearLayout searchPage;
	LinearLayout advisoryPage;
	LinearLayout extendPage;
	
	LinearLayout feeLayout;
	LinearLayout notiLayout;
	LinearLayout adviceLayout;
	
	/**
	 * An empty string means no logged-in user; the advice entry checks for this before opening.
	 */
	String account;
	LayoutInflater inflater;
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.img_party_policy:
			// Removing all children first is required: a view that still has a parent cannot be
			// added again, and each page is a single reused instance that may be attached right
			// now.
			contentLayout.removeAllViews();
			contentLayout.addView(policyPage);
			// Each tab branch sets the same four image/background pairs. The chosen tab gets its
			// clicked image and highlight, and the others get their plain image and background
			// resource 0, which removes any background.
			policyTab.setImageResource(R.drawable.party_policy_clicked);
			policyTab.setBackgroundResource(R.drawable.party_clicked_bg);
			searchTab.setImageResource(R.drawable.party_search);
			searchTab.setBackgroundResource(0);
			advisoryTab.setImageResource(R.drawable.party_advisory);
			advisoryTab.setBackgroundResource(0);
			extendTab.setImageResource(R.drawable.party_extend);
			extendTab.setBackgroundResource(0);
			break;
		case R.id.img_party_search:
			contentLayout.removeAllViews();
			contentLayout.addView(searchPage);
			searchTab.setImageResource(R.drawable.party_search_clicked);
			searchTab.setBackgroundResource(R.drawable.party_clicked_bg);
			policyTab.setImageResource(R.drawable.party_policy);
			policyTab.setBackgroundResource(0);
			advisoryTab.setImageResource(R.drawable.party_advisory);
			advisoryTab.setBackgroundResource(0);	
			extendTab.setImageResource(R.drawable.party_extend);
			extendTab.setBackgroundResource(0);
			break;
		case R.id.img_party_advisory:
			contentLayout.removeAllViews();
			contentLayout.addView(advisoryPage);
			advisoryTab.setImageResource(R.drawable.party_advisory_clicked);
			advisoryTab.setBackgroundResource(R.drawable.party_clicked_bg);
			searchTab.setImageResource(R.drawable.party_search);
			searchTab.setBackgroundResource(0);
			policyTab.setImageResource(R.drawable.party_policy);
			policyTab.setBackgroundResource(0);
			extendTab.setImageResource(R.drawable.party_extend);
			extendTab.setBackgroundResource(0);
			break;
		case R.id.img_party_extend:
			contentLayout.removeAllViews();
			contentLayout.addView(extendPage);
			extendTab.setImageResource(R.drawable.party_extend_clicked);
			extendTab.setBackgroundResource(R.drawable.party_clicked_bg);
			searchTab.setImageResource(R.drawable.party_search);
			searchTab.setBackgroundResource(0);
			advisoryTab.setImageResource(R.drawable.party_advisory);
			advisoryTab.setBackgroundResource(0);
			policyTab.setImageResource(R.drawable.party_policy);
			policyTab.setBackgroundResource(0);
			break;
			
		// The fee and notice entries open without a login check; only the advice entry requires an
		// account.
		case R.id.layout_party_fee:
			startActivity(new Intent(this, PartyFee.class));
			break;
		case R.id.layout_party_advice:
			
			// account is assigned in onCreate from AppPrefs, and this check expects it to be
			// non-null; an empty value shows the not-logged-in toast and returns without opening
			// anything.
			if(account.equals("")){
				Toast.makeText(this, getString(R.string.not_login_func),Toast.LENGTH_SHORT).show();
				return ;
			}
			
			Intent intent = new Intent(this, Advice_old.class);
			intent.putExtra("PARTY_ADVICE", true);
			startActivity(intent);
			break;
		case R.id.layout_party_noti:
			startActivity(new Intent(this, PartyNoticeList.class));
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.party_info);
		
		// The inflater is kept to build the four tab pages further down in onCreate.
		inflater = getLayoutInflater();
		// With auto-login the stored user id is used; otherwise account takes AppPrefs.loginEmpNo.
		if (AppPrefs.isAutoLogin(this)) {
			this.account = AppPrefs.getUserIdLogin(this);
		} else {
			this.account = AppPrefs.loginEmpNo;
		}
		
		((TextView)findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title").toString().trim());
		backButton = (ImageView)findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		
		policyTab = (ImageView)findViewById(R.id.img_party_policy);
		policyTab.setOnClickListener(this);
		searchTab = (ImageView)findViewById(R.id.img_party_search);
		searchTab.setOnClickListener(this);
		advisoryTab = (ImageView)findViewById(R.id.img_party_advisory);
		advisoryTab.setOnClickListener(this);
		extendTab = (ImageView)findViewById(R.id.img_party_extend);
		extendTab.setOnClickListener(this);
		
		contentLayout = (LinearLayout)findViewById(R.id.layout_party_content);
		// With a null parent, the page root's XML layout attributes are not applied, so the page
		// takes contentLayout's default layout params when it is added.
		policyPage = (LinearLayout)inflater.inflate(R.layout.party_page_policy, null);
		
		// Entry views are looked up inside their own page rather than through the activity,
		// because the pages are not attached to the window at this point.
		notiLayout = (LinearLayout) policyPage.findViewById(R.id.layout_party_noti);
		notiLayout.setOnClickListener(this);
		
		searchPage = (LinearLayout)inflater.inflate(R.layout.party_page_search, null);
		feeLayout = (LinearLayout) searchPage.findViewById(R.id.layout_party_fee);
		feeLayout.setOnClickListener(this);
		
		advisoryPage = (LinearLayout)inflater.inflate(R.layout.party_page_advisory, null);
		adviceLayout = (LinearLayout) advisoryPage.findViewById(R.id.layout_party_advice);
		adviceLayout.setOnClickListener(this);
		
		extendPage = (LinearLayout)inflater.inflate(R.layout.party_page_extend, null);
		
		// This initial state matches the policy-tab branch of onClick, so the first tab appears
		// selected without any click.
		contentLayout.addView(policyPage);
		policyTab.setImageResource(R.drawable.party_policy_clicked);
		policyTab.setBackgroundResource(R.drawable.party_clicked_bg);
		searchTab.setImageResource(R.drawable.party_search);
		searchTab.setBackgroundResource(0);
		advisoryTab.setImageResource(R.drawable.party_advisory);
		advisoryTab.setBackgroundResource(0);
		extendTab.setImageResource(R.drawable.party_extend);
		extendTab.setBackgroundResource(0);
		
		
	}

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
}
