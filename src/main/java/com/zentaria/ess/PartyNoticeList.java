/*
 * Lists the notices for the current account and opens a selected one in PartyNoticeDetail.
 * onResume starts a PartyNoticeListTask with this activity as its ResultListener. onListResult
 * keeps the delivered list and builds the adapter from that same list, so a clicked position
 * indexes the matching notice.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.zentaria.adapter.NotificationAdapter2;
import com.zentaria.model.Notice;
import com.zentaria.task.PartyNoticeListTask;
import com.zentaria.utilities.AppPrefs;

public class PartyNoticeList extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,ResultListener{

	ImageView backButton;
	ListView listView;
	PartyNoticeListTask loadTask;
	NotificationAdapter2 adapter;
	
	ArrayList notices;
	
	String account;
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.party_notification);
		
		if (AppPrefs.isAutoLogin(this)) {
			this.account = AppPrefs.getUserIdLogin(this);
		} else {
			this.account = AppPrefs.loginEmpNo;
		}
		
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.lv_party_noti_list);
		TextView emptyView = (TextView)findViewById(R.id.tv_no_data);
		// The ListView shows the no-data text view whenever its adapter is missing or empty, which
		// includes the time before the first result arrives.
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new task runs on every resume, so the list is refreshed after returning from a detail
		// screen.
		loadTask = new PartyNoticeListTask(this,account);
		loadTask.execute();
	}

	@Override
	public final void onBooleanResult(boolean success, int status) {
		
	}
	@Override
	public final void onListResult(ArrayList list, int statusCode){
		// notices and the adapter share one list object, and onItemClick relies on this so that
		// positions line up.
		notices = list;
		adapter = new NotificationAdapter2(this, list);
		listView.setAdapter(adapter);
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id){
		// Only the title and URL are passed on, and PartyNoticeDetail reads them under the same
		// keys.
		Notice notice = (Notice)notices.get(position);
		Intent intent = new Intent(this, PartyNoticeDetail.class);
		intent.putExtra("TITLE", notice.getTitle());
		intent.putExtra("URL", notice.getUrl());
		startActivity(intent);
	}
}
