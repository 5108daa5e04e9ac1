/*
 * Shows the signed-in employee's repair records as a list that is filled one page at a time from
 * WaitCheckListTask results. onCreate reads the employee number and factory, wires up the list and
 * starts loading the first page. Results come back through onListResult, where pageNo decides
 * whether they replace the list or are appended to it. Tapping a row opens
 * SZDormRepairCheckDetail, and a 205 result from it reloads page 1. Leaving through the back image
 * or the back key sets result 206, and SZDormRepairMain answers that by reloading its dorm info.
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
import com.zentaria.model.RepairItem;
import com.zentaria.task.WaitCheckListTask;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

/**
 * 报修记录
 */
public class SZDormRepairHistoryList extends BaseActivity 
	implements View.OnClickListener, AdapterView.OnItemClickListener, ResultListener
{
	// 返回按钮
	ImageView backButton; 
	// 下拉刷新与上拉加载的列表
	PullRefreshAndLoadMoreListView listView;
	// 展示报修项
	CheckListAdapter adapter;
	// 无数据提示
	TextView emptyView;
	
	/**
	 * Replaced by a new task for each request, and every request here passes 206 as the task
	 * number.
	 */
	WaitCheckListTask loadTask;
	
	/**
	 * Both values are sent with every WaitCheckListTask. They come from the login prefs, or from
	 * AppPrefs.loginEmpNo and AppPrefs.loginFactory when auto login is off.
	 */
	String empNo = ""; // 员工编号
	String empName = ""; // 厂区
	/**
	 * A value of 1 makes onListResult replace the list; any other value makes it append.
	 */
	int pageNo = 1; // 发送请求的页数
	int pageSize = 10; // 单页载入数据的条目数
	ArrayList items; // 加载的数据
	// 下拉刷新监听器
	private com.charon.pulltorefreshlistview.OnRefreshListener refreshListener =  new HistoryListRefreshListener(this); 
	// 上拉加载监听器
	private com.charon.pulltorefreshlistview.OnLoadMoreListener loadMoreListener = new HistoryListLoadMoreListener(this);

	@Override
	public void onBooleanResult(boolean finished, int taskType) {
	}
    	
	@Override
	public void onListResult(ArrayList results, int taskType) 
	{
		// Page 1 replaces the data, and items becomes the same list object that the new adapter is
		// built with, so later pages are appended to that list before notifyDataSetChanged.
		if(pageNo == 1) // 请求的是读取第一页数据
		{
			// 未全部载入
			listView.setCanLoadMore(true);
			items = results;
			// 创建适配器
			adapter = new CheckListAdapter(this,results,(byte) 0);
			listView.setAdapter(adapter);
			// 列表头部完成刷新
			listView.onRefreshComplete();
		}
		else // 上拉加载下一页数据
		{
			// Only an empty page ends paging. With pageSize 10, a final page of 4 results is
			// appended and load-more stays on; the next request returns 0 results and turns it
			// off.
			if(results.size() != 0) // 不为最后一页
			{
				// 追加到已有数据
				for (Object result : results) {
					items.add(result);
				}
				adapter.notifyDataSetChanged();
				// 未全部载入
				listView.setCanLoadMore(true);
			}
			else // 已为最后一页
			{
				// 全部载入
				listView.setCanLoadMore(false);
			}
			// 列表底部完成刷新
			listView.onLoadMoreComplete();
		}
	}
		
	/**
	 * 接受子activity页面所返回的结果
	 */
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data); 
        // 根据上面发送过去的请求吗来区分
        switch (requestCode) 
        {
        	// Request code 1 is the one onItemClick uses when it opens the detail screen.
        	case 1:
        		if (resultCode == 205) 
        		{
        			// Resetting to page 1 makes onListResult rebuild the adapter instead of
        			// appending to the old rows.
        			pageNo = 1;
        			loadTask = new WaitCheckListTask(this,empNo, empName, pageSize, pageNo, 206,false);
    				loadTask.execute();
        		}
        	    break;
        }
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
	    	case R.id.dormrepair_repairItem_backbtn:
	    		// 206 is the result that SZDormRepairMain answers by restarting its dorm info
	    		// load.
	    		setResult(206);
	    		finish();
	    		break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dormrepair_repairlist);
		
		if(AppPrefs.isAutoLogin(this))
		{
			empNo = AppPrefs.getUserIdLogin(this);
			empName = AppPrefs.getUserFactory(this);
		}
		else
		{
			empNo = AppPrefs.loginEmpNo;
			empName = AppPrefs.loginFactory;
		}
		
		items = new ArrayList();
		
		backButton = (ImageView) findViewById(R.id.dormrepair_repairItem_backbtn); 
		backButton.setOnClickListener(this);
		
		listView = (PullRefreshAndLoadMoreListView) findViewById(R.id.dormrepair_repairItem_listview);
		emptyView = (TextView) findViewById(R.id.dormrepair_repariItem_nodata);
		listView.setEmptyView(emptyView);
		// 绑定以下拉刷新监听器
        listView.setOnRefreshListener(refreshListener);
        // 绑定上拉加载监听器
        listView.setOnLoadMoreListener(loadMoreListener);
        // 绑定列表事件监听器
        listView.setOnItemClickListener(this);
        
        // 创建并启动加载任务
        loadTask = new WaitCheckListTask(SZDormRepairHistoryList.this,empNo, empName, pageSize, pageNo, 206,false);
		loadTask.execute();
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The row id is used directly as the index into items, so the ids the adapter reports must
		// match positions in items.
		RepairItem item = (RepairItem) items.get((int)id);
		Intent intent = new Intent(SZDormRepairHistoryList.this,SZDormRepairCheckDetail.class);
		//Bundle是用来装载一些基础类型数据的类容器
		Bundle bundle1 = new Bundle();
		bundle1.putString("RepairTheme", item.getRepairTheme());
		bundle1.putString("RepairState", item.getRepairState());
		bundle1.putString("RepairNumber", item.getRepairNumber());
		bundle1.putString("CheckState", item.getCheckState());
		
		intent.putExtras(bundle1);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * 返回按钮监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			setResult(206);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
}
