/*
 * Lists the user's repair history in pages of 10 with pull-to-refresh and load-more, and opens
 * DormRepairCheckDetail for a tapped row. The first page is loaded once in onCreate, and again
 * only when the detail screen returns 205, through request code 1. pageIndex, set by the refresh
 * and load-more listeners, tells onListResult whether to replace the list or add the new page to
 * items. Back returns 206 to the caller.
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
import com.zentaria.adapter.CheckListAdapter;
import com.zentaria.model.RepairRecord;
import com.zentaria.task.RepairInfoTask;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

public class DormRepairHistoryList extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,ResultListener{
	ImageView backButton;
	RepairInfoTask loadTask;
	CheckListAdapter adapter;
	ArrayList items;
	/**
	 * Shared by the listeners and onListResult. A value of 1 means the next result replaces the
	 * list.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	String userCode = "";
	
	//UI控件
	PullRefreshAndLoadMoreListView listView;
	TextView emptyText;
	
	/**
	 * This listener restarts from page 1. loadMoreListener below asks for the next page instead.
	 */
	private com.charon.pulltorefreshlistview.OnRefreshListener refreshListener = new com.charon.pulltorefreshlistview.OnRefreshListener() {

		@Override
		public void onRefresh() {
			pageIndex = 1;
			// 206 selects the history query in RepairInfoTask, unlike the 205 used by the check
			// list.
			loadTask = new RepairInfoTask(DormRepairHistoryList.this,userCode,pageSize,pageIndex,206,false);
			loadTask.execute();
		}
	};
	private com.charon.pulltorefreshlistview.OnLoadMoreListener loadMoreListener = new com.charon.pulltorefreshlistview.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			pageIndex++;
			loadTask = new RepairInfoTask(DormRepairHistoryList.this,userCode,pageSize,pageIndex,206,false);
			loadTask.execute();
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dormrepair_repairlist);
		items = new ArrayList();
		//初始化控件
   	    backButton = (ImageView)findViewById(R.id.dormrepair_repairItem_backbtn);
   	    backButton.setOnClickListener(this);
   	    listView = (PullRefreshAndLoadMoreListView)findViewById(R.id.dormrepair_repairItem_listview);
   	    emptyText = (TextView)findViewById(R.id.dormrepair_repariItem_nodata);
   	    listView.setEmptyView(emptyText);
   	    listView.setOnRefreshListener(refreshListener);
		listView.setOnLoadMoreListener(loadMoreListener);
   	    listView.setOnItemClickListener(this);
   	    if(AppPrefs.isAutoLogin(this))
		{
   	    	userCode = AppPrefs.getUserIdLogin(this);
		}
		else
		{
			userCode = AppPrefs.loginEmpNo;
		}
		// Unlike the check list, loading happens here rather than in onResume, so returning to
		// this screen reloads only through onActivityResult.
		loadTask = new RepairInfoTask(DormRepairHistoryList.this,userCode,pageSize,pageIndex,206,false);
		loadTask.execute();
	}
	
	@Override
	public void onListResult(ArrayList list, int mode) {
		// A first-page result rebuilds the adapter and turns load-more back on after an earlier
		// empty page had turned it off.
		if(pageIndex == 1)
		{
			listView.setCanLoadMore(true);
			items = list;
			adapter = new CheckListAdapter(this, list);
			listView.setAdapter(adapter);
			listView.onRefreshComplete();
		}else
		{
			// On later pages an empty result means no more data, so load-more is disabled. Either
			// way the loading footer is closed.
			if(list.size() != 0){
				for(Object model : list)
				{
					items.add(model);
				}	
				adapter.notifyDataSetChanged();
				listView.setCanLoadMore(true);
			}
			else
			{
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}
	}
	
	@Override
	public void onBooleanResult(boolean isLoading, int mode) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		/*
		 * requestCode:跳转时传递的值
		 * resultCode:返回时传递的值
		 */
		if(requestCode == 1 && resultCode == 205)
		{
			pageIndex = 1;
			loadTask = new RepairInfoTask(DormRepairHistoryList.this,userCode,pageSize,pageIndex,206,false);
			loadTask.execute();
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(206);
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.dormrepair_repairItem_backbtn:
			setResult(206);
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows are looked up by row id instead of position. This holds only while the adapter's
		// ids equal indexes into items.
		RepairRecord dormCodedModel = (RepairRecord)items.get((int)id);
		Intent intent = new Intent(DormRepairHistoryList.this,DormRepairCheckDetail.class);
        Bundle bundle = new Bundle();
        bundle.putString("RepairTheme", dormCodedModel.getRepairTheme());
        bundle.putString("RepairState", dormCodedModel.getRepairState());
        bundle.putString("RepairNumber", dormCodedModel.getRepairNumber());
        bundle.putString("CheckState", dormCodedModel.getCheckState());
        intent.putExtras(bundle);
        // Started for a result so the reload in onActivityResult can respond when the detail
        // screen returns.
        startActivityForResult(intent,1);
	}
}
