/*
 * Questionnaire screen with two tabs, the question center and the user's own questionnaires, shown
 * as pages of a ViewPager. QuestionCenterController builds the page views from the user id, a page
 * type and a keyword, and exposes the two list views that get SurveyItemClickListener with 1 or 2.
 * A context menu on the menu icon lists the entries in menuItems, which QuestionTypeLoader fills;
 * picking one reloads the pages for that entry's DATACODE. The two show methods switch the tab
 * highlight and the search bar, and click and page-change listeners are given this activity to
 * drive them.
 */
package com.zentaria.ess;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.adapter.PageViewAdapter;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DatabaseHelper;
import com.zentaria.utilities.QuestionCenterController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QN extends BaseActivity {
	public Handler handler = new SurveyHandler(this);

	Context context;
	TextView qnCenterText;
	TextView myQnText;
	ImageView qnCenterBar;
	ImageView myQnBar;
	FrameLayout qnCenterLayout;
	FrameLayout myQnLayout;
	EditText searchEdit;
	ImageView menuIcon;
	ImageView searchIcon;
	ImageView backIcon;
	ImageView cancelIcon;
	
	LinearLayout searchLayout;
	com.zentaria.api.QsTypeParser qnData = new com.zentaria.api.QsTypeParser();
	String surveyUrl;
	String questionnaireId;
	String macAddress;
	String ipAddress;
	String surveyTitle;

	String keyword;
	/**
	 * Passed as the page type on the first load, so onCreate loads without a type filter value.
	 */
	String emptyKeyword = "";
	String userId;
	String questionAnswer;
	String questionContent;
	DatabaseHelper databaseHelper;
	ViewPager viewPager;
	QuestionCenterController viewHelper;
	/**
	 * Each entry is a HashMap read through its "DATACODE" and "DATAVALUE" keys; an entry's index
	 * doubles as its menu item id.
	 */
	List menuItems = new ArrayList();
	ArrayList qnList;
	
	/**
	 * Highlights the center tab with green text and a visible bar, greys out the other tab and
	 * shows the search bar.
	 */
	public final void showQnCenterTab() {
		this.qnCenterText.setTextColor(getResources().getColor(
				R.color.green));
		this.qnCenterBar.setVisibility(View.VISIBLE);
		this.myQnText.setTextColor(getResources().getColor(
				R.color.black));
		this.myQnBar.setVisibility(View.INVISIBLE);
		this.searchLayout.setVisibility(View.VISIBLE);
		return;
	}

	/**
	 * Mirror of showQnCenterTab; the search bar is set to GONE, so it takes no space while this
	 * tab is shown.
	 */
	public final void showMyQnTab() {
		this.myQnText.setTextColor(getResources().getColor(
				R.color.green));
		this.myQnBar.setVisibility(View.VISIBLE);
		this.qnCenterText.setTextColor(getResources().getColor(
				R.color.black));
		this.qnCenterBar.setVisibility(View.INVISIBLE);
		this.searchLayout.setVisibility(View.GONE);
		return;
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem mItem) {
		// The item id is the index given to menu.add in onCreateContextMenu, so it selects the
		// matching menuItems entry; for example the third item has id 2.
		HashMap hashMap = (HashMap) this.menuItems.get(mItem.getItemId());
		String pageType = (String) hashMap.get("DATACODE");
		// The search field is cleared before it is read, so every reload by menu choice uses an
		// empty keyword.
		this.searchEdit.setText("");
		this.keyword = this.searchEdit.getText().toString().trim();
		// The load returns fresh page views, so the adapter is replaced and both item click
		// listeners are set again, as in onCreate.
		this.qnList = this.viewHelper.loadQuestionView(this.userId,
				pageType, this.keyword, this.getLayoutInflater());
		this.viewPager.setAdapter(new PageViewAdapter(this.qnList));
		this.viewHelper.checkinListView.setOnItemClickListener(new SurveyItemClickListener(this, 1));
		this.viewHelper.myListView.setOnItemClickListener(new SurveyItemClickListener(this, 2));
		return super.onContextItemSelected(mItem);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qn_view);
		context = this;
		if (AppPrefs.isAutoLogin(this)) {
			userId = AppPrefs.getUserIdLogin(this);
		} else {
			userId = AppPrefs.loginEmpNo;
		}
		databaseHelper = new DatabaseHelper(this);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(this.getIntent().getStringExtra("title"));
		this.qnCenterLayout = (FrameLayout) findViewById(R.id.layout_qncenter);
		this.qnCenterLayout
		.setOnClickListener(new QNClickListener2(this));
		this.myQnLayout = (FrameLayout) findViewById(R.id.layout_myqn);
		this.myQnLayout.setOnClickListener(new QNClickListener2(this));
		this.menuIcon = (ImageView) findViewById(R.id.img_menu);
		this.registerForContextMenu(this.menuIcon);
		this.searchIcon = (ImageView) findViewById(R.id.img_search_icon);
		this.searchIcon.setOnClickListener(new QNClickListener2(this));
		this.backIcon = (ImageView) findViewById(R.id.img_back);
		this.backIcon.setOnClickListener(new QNClickListener2(this));
		this.cancelIcon = (ImageView) findViewById(R.id.img_text_cancel);
		this.cancelIcon.setOnClickListener(new QNClickListener2(this));
		this.searchEdit = (EditText) findViewById(R.id.search_et);
		this.viewPager = (ViewPager) findViewById(R.id.qn_list_page);
		this.viewPager.setOnPageChangeListener(new QNPageChangeListener(this));
		
		this.qnCenterText = (TextView) findViewById(R.id.qncenter_tv);
		this.myQnText = (TextView) findViewById(R.id.myqn_tv);
		this.qnCenterBar = (ImageView) findViewById(R.id.img_qncenter_bar);
		this.myQnBar = (ImageView) findViewById(R.id.img_myqn_bar);
		this.searchLayout = (LinearLayout) findViewById(R.id.layout_search);
		this.keyword = this.searchEdit.getText().toString().trim();
		this.viewHelper = new QuestionCenterController(this);
		this.qnList = viewHelper.loadQuestionView(userId, emptyKeyword,
				keyword, this.getLayoutInflater());
		viewPager.setAdapter(new PageViewAdapter(qnList));
		this.viewPager.setCurrentItem(0);
		// 1 marks the center list and 2 marks the user's own list for the shared listener class.
		this.viewHelper.checkinListView.setOnItemClickListener(new SurveyItemClickListener(this, 1));
		this.viewHelper.myListView.setOnItemClickListener(new SurveyItemClickListener(this, 2));
		// The types are fetched now, so the menu lists them when it is first opened.
		new QuestionTypeLoader(this).start();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			android.view.ContextMenu.ContextMenuInfo menuInfo) {
		// menuItems is read right after start() returns, so the menu lists the entries loaded by
		// then (onCreate loads them first); this load refreshes them for the next opening.
		QuestionTypeLoader loader = new QuestionTypeLoader(this);
		loader.start();
		for (int i = 0; i < this.menuItems.size(); ++i) {
			HashMap hashMap = (HashMap) this.menuItems.get(i);
			CharSequence name = (CharSequence) hashMap.get("DATAVALUE");
			// Group 0, with both the item id and the order set to the list index.
			menu.add(0, i, i, name);
		}
		super.onCreateContextMenu(menu, view, menuInfo);
	}

}
