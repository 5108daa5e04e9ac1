/*
 * Shows a paged, pull-to-refresh list of notices for the logged-in employee, which can be narrowed
 * by filters chosen in NoticeSearch. Each onResume starts a NoticeListTask for page 1 with the
 * current filter fields. onListResult then replaces the list on page 1 or appends to it on later
 * pages. The search screen is opened with request code 74, and its result lands in
 * onActivityResult. Android calls onActivityResult before onResume, so the reload that follows
 * already uses the new filters. Tapping a notice hands it to a NoticeUpdater on a new thread.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.adapter.NotificationAdapter;
import com.zentaria.model.NoticeItem;
import com.zentaria.task.NoticeListTask;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

public class NoticeList extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ResultListener {
	ImageView backButton;
	ImageView searchButton;
	PullRefreshAndLoadMoreListView noticeListView;
	NoticeListTask loadTask;
	NotificationAdapter adapter;
	ArrayList notices;
	String empNo = "";
	/**
	 * Page of the next load; onListResult treats 1 as replace and any other value as append.
	 */
	int page = 1;
	/**
	 * Stays "0" until a search result arrives, then becomes "1"; it is sent to NoticeListTask
	 * along with the three filter strings.
	 */
	String filterType = "0";
	String filterTypeName = "";
	String filterDateString = "";
	String filterTitle = "";
	String openTitle;
	String readReply;
	String openUrl;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 74:
				try {
					// The flag is set before the extras are read, so if reading throws, the flag
					// is "1" while the three strings and page keep their old values.
					filterType = "1";
					filterTypeName = data.getExtras().getString("typeString");
					filterDateString = data.getExtras().getString("datestring");
					filterTitle = data.getExtras().getString("titleString");
					page = 1;
				} catch (Exception ex) {
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_noti_back:
			finish();
			break;
		case R.id.img_edu_train:
			Intent intent = new Intent(this, NoticeSearch.class);
			startActivityForResult(intent, 74);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification);
		TextView headline = (TextView) findViewById(R.id.tv_title);
		// The launching intent must carry a "title" extra; it is trimmed before display.
		headline.setText(getIntent().getStringExtra("title").toString().trim());
		backButton = (ImageView) findViewById(R.id.img_noti_back);
		backButton.setOnClickListener(this);
		noticeListView = (PullRefreshAndLoadMoreListView) findViewById(R.id.lv_notice_list);
		TextView nodata = (TextView) findViewById(R.id.tv_no_data);
		noticeListView.setEmptyView(nodata);
		noticeListView.setOnRefreshListener(refreshListener);
		noticeListView.setOnLoadMoreListener(loadMoreListener);
		noticeListView.setOnItemClickListener(this);
		searchButton = (ImageView) findViewById(R.id.img_edu_train);
		searchButton.setOnClickListener(this);
		// Without auto-login, AppPrefs.loginEmpNo is sent as the employee number.
		if (AppPrefs.isAutoLogin(this)) {
			empNo = AppPrefs.getUserIdLogin(this);
		} else {
			empNo = AppPrefs.loginEmpNo;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The list is disabled before the update thread starts so further taps are ignored; the
		// AdapterView itself is passed to NoticeUpdater along with the tapped item.
		arg0.setEnabled(false);
		NoticeItem my = (NoticeItem) arg0.getItemAtPosition(arg2);
		new Thread(new NoticeUpdater(this, arg0, my, empNo, my.getNoticeId())).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		page = 1;
		loadTask = new NoticeListTask(this, page, empNo, false, filterType,
				filterTypeName, filterDateString, filterTitle);
		loadTask.execute();
	}

	private com.charon.pulltorefreshlistview.OnRefreshListener refreshListener = new NoticeListRefreshListener(
			              this);

	private com.charon.pulltorefreshlistview.OnLoadMoreListener loadMoreListener = new NoticeListLoadMoreListener(
			            this);

	@Override
	public void onListResult(ArrayList result, int id) {
		if (page == 1) {
			noticeListView.setCanLoadMore(true);
			notices = result;
			// Page 1 replaces both the backing list and the adapter, and re-allows loading more.
			adapter = new NotificationAdapter(this, result);
			noticeListView.setAdapter(adapter);
			noticeListView.onRefreshComplete();
		} else {
			// A later page appends into notices, the list given to the adapter on page 1; an empty
			// page, say page 3 returning 0 items, turns load-more off.
			if (result.size() != 0) {
				for (Object currObj : result) {
					notices.add(currObj);
				}
				adapter.notifyDataSetChanged();
				noticeListView.setCanLoadMore(true);
			} else {
				noticeListView.setCanLoadMore(false);
			}

			noticeListView.onLoadMoreComplete();
		}
	}

	@Override
	public void onBooleanResult(boolean isSuccess, int id) {
	}

	Handler handler = new NoticeOpenHandler(this);
}
