/*
 * Lists the repair records waiting to be checked, in pages of 10, using a pull-to-refresh,
 * load-more list. onResume reloads page 1 every time the screen is shown, so returning from the
 * detail screen refreshes the list. pageIndex is shared by the two listeners and onListResult: at
 * page 1 the list is replaced, and on later pages rows are appended until an empty page turns off
 * load-more. Tapping a row opens DormRepairCheckDetail with the record's theme, state, number and
 * check state, and back returns 205.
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
import com.zentaria.model.RepairRecord;
import com.zentaria.task.RepairInfoTask;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

public class DormRepairChecklist extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,ResultListener{
	ImageView backButton;
	RepairInfoTask loadTask;
	RepairListAdapter adapter;
	ArrayList items;
	/**
	 * Read when a result arrives to decide whether to replace the list or append to it, so it must
	 * already hold the requested page number.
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
			// The 205 argument picks this screen's query in RepairInfoTask. The history list
			// passes 206 instead.
			loadTask = new RepairInfoTask(DormRepairChecklist.this,userCode,pageSize,pageIndex,205,false);
			loadTask.execute();
		}
	};
	private com.charon.pulltorefreshlistview.OnLoadMoreListener loadMoreListener = new com.charon.pulltorefreshlistview.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			pageIndex++;
			loadTask = new RepairInfoTask(DormRepairChecklist.this,userCode,pageSize,pageIndex,205,false);
			loadTask.execute();
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dormrepair_checklist);
		items = new ArrayList();
		//初始化控件
   	    backButton = (ImageView)findViewById(R.id.dormrepair_check_backbtn);
   	    backButton.setOnClickListener(this);
   	    listView = (PullRefreshAndLoadMoreListView)findViewById(R.id.dormrepair_check_listview);
   	    emptyText = (TextView)findViewById(R.id.dormrepair_check_nodata);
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
	}
	
   @Override
	public void onListResult(ArrayList list, int mode) {
	   // Page 1 builds a new adapter and turns load-more back on, so a fresh refresh works again
	   // after an earlier empty page had disabled it.
	   if(pageIndex == 1)
	   {
		   listView.setCanLoadMore(true);
		   items = list;
		   adapter = new RepairListAdapter(this, list);
		   listView.setAdapter(adapter);
		   listView.onRefreshComplete();
	   }
	   else
	   {
		   // On a later page an empty result stops further load-more requests. Otherwise the rows
		   // are appended and the list redrawn. Either way the loading footer is closed.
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
	protected void onResume(){
		super.onResume();
		// Resetting to page 1 makes the result replace the list instead of appending a duplicate
		// first page.
		pageIndex = 1;
		loadTask = new RepairInfoTask(DormRepairChecklist.this,userCode,pageSize,pageIndex,205,false);
		loadTask.execute();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(205);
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
		case R.id.dormrepair_check_backbtn:
			setResult(205);
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows are looked up by row id rather than position. This is correct only while the
		// adapter's ids equal indexes into items.
		RepairRecord dormCodedModel = (RepairRecord)items.get((int)id);
		Intent intent = new Intent(DormRepairChecklist.this,DormRepairCheckDetail.class);
        Bundle bundle = new Bundle();
        bundle.putString("RepairTheme", dormCodedModel.getRepairTheme());
        bundle.putString("RepairState", dormCodedModel.getRepairState());
        bundle.putString("RepairNumber", dormCodedModel.getRepairNumber());
        bundle.putString("CheckState", dormCodedModel.getCheckState());
        intent.putExtras(bundle);
        startActivity(intent);
	}
}
