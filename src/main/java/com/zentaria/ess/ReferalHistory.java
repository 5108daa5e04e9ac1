/*
 * Paged list of the user's referrals with pull-to-refresh and load-more. Each fetch is a
 * GetRecommendListTask for userId and pageIndex, and it reports through onListResult. pageIndex
 * decides whether a result replaces the list or is appended to it. The refresh and load-more
 * listeners are given this activity, and tapping a row opens ReferalInfo with that referral's id.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.api.ReferralHistoryAdapter;
import com.zentaria.model.RecommendInfo;
import com.zentaria.task.GetRecommendListTask;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

public class ReferalHistory extends BaseActivity implements View.OnClickListener,
AdapterView.OnItemClickListener, ResultListener {

	PullRefreshAndLoadMoreListView listView;
	/**
	 * Page 1 means the next result replaces the list; any other page is appended.
	 */
	int pageIndex = 1;
	GetRecommendListTask loadTask;
	TextView emptyView;
	ReferralHistoryAdapter adapter;
	ImageView backButton;
	String userId;
	ArrayList dataList;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.referal_history);
		if (AppPrefs.isAutoLogin(this)) {
			userId = AppPrefs.getUserIdLogin(this);
		} else {
			userId = AppPrefs.loginEmpNo;
		}
		backButton = (ImageView) this.findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.tv_no_data);
		listView = (PullRefreshAndLoadMoreListView) findViewById(R.id.lv_work_class);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnLoadMoreListener(loadMoreListener);
	}

	private com.charon.pulltorefreshlistview.OnRefreshListener refreshListener = new ReferralHistoryRefreshListener(this);

	private com.charon.pulltorefreshlistview.OnLoadMoreListener loadMoreListener = new ReferralHistoryLoadMoreListener(this);

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long l) {
		// The list position is one ahead of the adapter index, so tapping position 1 reads adapter
		// item 0.
		RecommendInfo info = (RecommendInfo) adapter.getItem(position - 1);
		String id = info.getRecommendInfoId();
		Intent intent = new Intent(this, ReferalInfo.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches on every resume from page 1, which replaces the list rather than appending a
		// page that is already shown.
		pageIndex = 1;
		loadTask = new GetRecommendListTask(this, userId, pageIndex, false);
		loadTask.execute();
	}

	@Override
	public final void onListResult(ArrayList object, int status) {
		// A first-page result makes a new adapter over the returned list, allows loading more
		// again and ends the refresh animation.
		if (pageIndex == 1) {
			listView.setCanLoadMore(true);
			dataList = object;
			adapter = new ReferralHistoryAdapter(this, dataList);
			listView.setAdapter(adapter);
			listView.onRefreshComplete();
		} else {
			// An empty page turns load-more off; otherwise each row is added to dataList and the
			// adapter is told to redraw.
			if (object.size() != 0) {
				ArrayList list = object;
				for (int i = 0; i < list.size(); i++) {
					Object ecoinApplyRecords = (Object) list
							.get(i);
					dataList.add(ecoinApplyRecords);
				}
				adapter.notifyDataSetChanged();
				listView.setCanLoadMore(true);
			} else {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}
	}

	@Override
	public final void onBooleanResult(boolean status, int type) {
	}

}
