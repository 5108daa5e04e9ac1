/*
 * Shows a customer-service menu whose rows open help, feedback and complaint screens or three
 * hotline detail screens, or leave for other screens. In onCreate the hotline groups come from
 * this user's cached "hotline" JSON, parsed at once, or else a HotlineTask is started with this
 * activity and the user id. Both paths hand a list to onListResult, which fills detailLists.
 * onClick then pairs index 0, 1 or 2 of detailLists with the same index of remarks, so the hotline
 * rows need onListResult to have run first.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zentaria.api.HotlineParser;
import com.zentaria.model.HotlineItem;
import com.zentaria.task.HotlineTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.CacheManager;

import java.util.ArrayList;

import org.json.JSONException;

public class CustomerService extends BaseActivity implements View.OnClickListener, ResultListener {
	
	private ImageView backButton;
	private LinearLayout helpCenterLayout;
	private LinearLayout helpLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout spitLayout;
	private LinearLayout commonUseLayout;
	private LinearLayout groupHotlineLayout;
	private LinearLayout customServiceLayout;
	private LinearLayout myHomeLayout;
	private LinearLayout moreServiceLayout;
	private LinearLayout serviceLayout;
	private LinearLayout settingLayout;
	
	private HotlineTask hotlineTask;
	private CacheManager cacheManager;
	/**
	 * Starts as an empty list rather than null so the fallback branch of onListResult can append
	 * to it; each element is itself a list of HotlineItem for one hotline group.
	 */
	private ArrayList detailLists = new ArrayList();
	/**
	 * Holds only the group picked by the latest hotline click, used to fill that click's intent.
	 */
	private ArrayList detailList;
	/**
	 * Three titles in the same order as the groups in detailLists: title i goes with group i.
	 */
	private ArrayList remarks;
	
	String hotlineJson ="";
	String userId;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_service);
		
		// When auto-login is off, userId takes AppPrefs.loginEmpNo, and that value also scopes the
		// CacheManager below.
		if  (AppPrefs.isAutoLogin(this) == true){
			userId = AppPrefs.getUserIdLogin(this);
		}else {
			userId = AppPrefs.loginEmpNo;
		}
		
		backButton = (ImageView) this.findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		helpCenterLayout = (LinearLayout) this.findViewById(R.id.layout_help_center);
		helpCenterLayout.setOnClickListener(this);
		helpLayout = (LinearLayout) this.findViewById(R.id.layout_help);
		helpLayout.setOnClickListener(this);
		feedbackLayout = (LinearLayout) this.findViewById(R.id.layout_feedback);
		feedbackLayout.setOnClickListener(this);
		spitLayout = (LinearLayout) this.findViewById(R.id.layout_spit);
		spitLayout.setOnClickListener(this);
		commonUseLayout = (LinearLayout) this.findViewById(R.id.layout_group_common_use);
		commonUseLayout.setOnClickListener(this);
		groupHotlineLayout = (LinearLayout) this.findViewById(R.id.layout_grouphotline);
		groupHotlineLayout.setOnClickListener(this);
		customServiceLayout = (LinearLayout) this.findViewById(R.id.layout_custom_service_hotline);
		customServiceLayout.setOnClickListener(this);
		myHomeLayout = (LinearLayout) this.findViewById(R.id.layout_my_home);
		myHomeLayout.setOnClickListener(this);
		moreServiceLayout = (LinearLayout) this.findViewById(R.id.layout_more_service);
		moreServiceLayout.setOnClickListener(this);
		serviceLayout = (LinearLayout) this.findViewById(R.id.layout_service);
		serviceLayout.setOnClickListener(this);
		settingLayout = (LinearLayout) this.findViewById(R.id.layout_setting);
		settingLayout.setOnClickListener(this);
	
		//Cache
		cacheManager = CacheManager.getInstance(this, userId);
		// A null value means nothing is cached under "hotline" for this user, and only then is the
		// network task started; any cached string, even an empty one, goes to the parser instead.
		hotlineJson = cacheManager.getString("hotline");
		if (hotlineJson == null){
			hotlineTask = new  HotlineTask(this, userId);
			hotlineTask.execute();
		}else {
			HotlineParser hotlineParser = new HotlineParser();
			try {
				// The cached JSON is parsed on the main thread and goes through the same
				// onListResult callback as a task result, with taskIndex 0.
				onListResult(hotlineParser.parseHotlines(hotlineJson), 0);
			} catch (JSONException e) {
				// On a parse error the empty fallback groups are loaded instead.
				e.printStackTrace();
				onListResult(null, 0);
			}
		}
		
		// Built after the cache branch; nothing in onCreate reads remarks, and the clicks that use
		// it can only arrive after onCreate returns.
		remarks = new ArrayList();
		remarks.add("集团常用电话");
		remarks.add("集团工会热线");
		remarks.add("客服热线");
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.back_enter, R.anim.back_leave);
		super.onBackPressed();
	}
	

	@Override
	public void onClick(View v) {
		// Created for every click, but only the three hotline cases fill and start it.
		Intent intent = new Intent(this, HotLineDetail.class);
		switch (v.getId()){
		case R.id.img_back:
			onBackPressed();
			break;
		case R.id.layout_help_center:
			Intent helpCenter = new Intent(CustomerService.this, HelpCenter.class);
			startActivity(helpCenter);
			break;
		case R.id.layout_help:
			Intent help = new Intent(CustomerService.this, Help.class);
			startActivity(help);
			break;
		case R.id.layout_feedback:
			Intent advice = new Intent(CustomerService.this, Advice.class);
			startActivity(advice);
			break;
		case R.id.layout_spit:
			Intent spit = new Intent(CustomerService.this, Spit.class);
			startActivity(spit);
			break;
		case R.id.layout_group_common_use:
			// Relies on detailLists already holding at least three groups; while it is still
			// empty, before a task result, get(0) throws IndexOutOfBoundsException.
			detailList = (ArrayList) detailLists.get(0);
			intent.putExtra("remark", (String) remarks.get(0));
			// A raw ArrayList matches the Serializable overload of putExtra, so its HotlineItem
			// elements must be serializable when the intent is delivered.
			intent.putExtra("detail", detailList);
			startActivity(intent);
			break;
		case R.id.layout_grouphotline:
			detailList = (ArrayList) detailLists.get(1);
			intent.putExtra("remark", (String) remarks.get(1));
			intent.putExtra("detail", detailList);
			startActivity(intent);
			break;
		case R.id.layout_custom_service_hotline:
			detailList = (ArrayList) detailLists.get(2);
			intent.putExtra("remark", (String) remarks.get(2));
			intent.putExtra("detail", detailList);
			startActivity(intent);
			break;
		case R.id.layout_my_home:
			finish();
			overridePendingTransition(R.anim.back_enter, R.anim.back_leave);
			break;
		// MemberCenter is started before finish so this screen is replaced rather than stacked
		// under it.
		case R.id.layout_more_service:
			startActivity(new Intent(this, MemberCenter.class));
			finish();
			overridePendingTransition(R.anim.back_enter, R.anim.back_leave);
			break;
		case R.id.layout_setting:
			// An empty userId means nobody is logged in, so only a toast is shown and the settings
			// screen does not open.
			if (userId.equals("")){
				Toast.makeText(CustomerService.this, getString(R.string.not_login_func), Toast.LENGTH_SHORT).show();
			}else {
				startActivity(new Intent(this, PersonalSetting.class));
				finish();
				overridePendingTransition(R.anim.front_enter, R.anim.front_leave);
			}
			break;
			
		}
	}

	@Override
	public void onListResult(ArrayList list, int taskIndex) {
		// Only a non-empty list replaces detailLists. Null or empty appends three groups, each
		// holding one HotlineItem of four empty strings, so indexes 0–2 exist. Starting from an
		// empty detailLists, that gives size 3.
		if (null!=list && list.size()>0){
			detailLists = list;
		}else {
			// Fall back to three empty hotline groups
			ArrayList tem = new ArrayList();
			tem.add(new HotlineItem("","","",""));
			ArrayList temp = new ArrayList();
			temp.add(new HotlineItem("","","",""));
			ArrayList temps = new ArrayList();
			temps.add(new HotlineItem("","","",""));
			detailLists.add(tem);
			detailLists.add(temp);
			detailLists.add(temps);
		}
		
	}

	@Override
	public void onBooleanResult(boolean success, int taskIndex) {
		
	}

}
