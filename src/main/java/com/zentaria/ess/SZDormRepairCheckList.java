/*
 * Lists records awaiting check in pages of ten and opens the detail screen for a tapped row.
 * onResume resets to page 1 and requests it, so the list reloads every time the screen comes back
 * to the front, including after the detail screen closes. onListResult uses pageIndex to decide
 * whether a reply replaces the list or is appended to it. The refresh and load-more listeners are
 * built with this activity. Leaving by the back key or back button always reports result 205.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.adapter.RepairListAdapter;
import com.zentaria.model.RepairItem;
import com.zentaria.task.WaitCheckListTask;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

public class SZDormRepairCheckList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ResultListener {
	
	PullRefreshAndLoadMoreListView listView;
	TextView emptyView;
	ArrayList items;
	ImageView backButton;
	/**
	 * Only empNo has a default; onCreate overwrites both fields.
	 */
	String factory, empNo = "";
	int pageIndex = 1, pageSize = 10;
	WaitCheckListTask listTask;
	RepairListAdapter listAdapter;
	private com.charon.pulltorefreshlistview.OnRefreshListener refreshListener = new SZCheckListRefreshListener(this);
	private com.charon.pulltorefreshlistview.OnLoadMoreListener loadMoreListener = new SZCheckListLoadMoreListener(this);
	
	@Override
	public final void onListResult(ArrayList list, int reqCode){
		// Page 1 replaces items and builds a new adapter, then turns load-more back on in case an
		// earlier empty page switched it off.
		if (pageIndex == 1) {
        	listView.setCanLoadMore(true);
			items = list;
			listAdapter = new RepairListAdapter(this, items, (byte) 0);
			listView.setAdapter(listAdapter);
			listView.onRefreshComplete();
		} else {
			// Example with page size 10: a page of 4 rows grows items from 10 to 14 and keeps
			// load-more on, and an empty page turns it off.
			if (list.size() != 0) {
				for (Object ob: list) {
					items.add(ob);
				}
				listAdapter.notifyDataSetChanged();
        		listView.setCanLoadMore(true);
			} else {
        		listView.setCanLoadMore(false);
			}
        	listView.onLoadMoreComplete();
		}
	}
	
	@Override
	public final void onBooleanResult(boolean flag, int reqCode){}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dormrepair_check_backbtn:
				setResult(205);
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dormrepair_checklist);
		items = new ArrayList();
		backButton = (ImageView) findViewById(R.id.dormrepair_check_backbtn);
		backButton.setOnClickListener(this);
		listView = (PullRefreshAndLoadMoreListView) findViewById(R.id.dormrepair_check_listview);
		emptyView = (TextView) findViewById(R.id.dormrepair_check_nodata);
		listView.setEmptyView(emptyView);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnLoadMoreListener(loadMoreListener);
		listView.setOnItemClickListener(this);
		if (AppPrefs.isAutoLogin(this)) {
			empNo = AppPrefs.getUserIdLogin(this);
			factory = AppPrefs.getUserFactory(this);
		} else {
			empNo = AppPrefs.loginEmpNo;
			factory = AppPrefs.loginFactory;
		}
	}
		
	@Override
	public void onItemClick(AdapterView par, View v, int pos, long id){
		// The row's id, not its position, is used as the index into items, so the adapter's item
		// ids must equal indexes into items.
		RepairItem listItem = (RepairItem)items.get((int)id);
		Intent intent = new Intent(this, SZDormRepairCheckDetail.class);
		Bundle extras = new Bundle();
		// These are the four extras SZDormRepairCheckDetail reads in onCreate.
		extras.putString("RepairTheme", listItem.getRepairTheme());
		extras.putString("RepairState", listItem.getRepairState());
		extras.putString("RepairNumber", listItem.getRepairNumber());
		extras.putString("CheckState", listItem.getCheckState());
		intent.putExtras(extras);
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int k, KeyEvent e) {
		if (k == KeyEvent.KEYCODE_BACK){
			setResult(205);
			finish();
			return true;
		}
		return super.onKeyDown(k, e);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resetting here sends every resume through the page-1 branch of onListResult, which is a
		// full reload.
		pageIndex = 1;
		listTask = new WaitCheckListTask(this, empNo, factory, pageSize, pageIndex, 205, false);
        listTask.execute();
	}
}
