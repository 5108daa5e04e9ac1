/*
 * Lists post or mail entries for the current user and plant, fetched by a PostInfoTask with the
 * caller's "Flag" extra. Both onResume and onListResult put a MailInfoAdapter over postData on the
 * ListView. onResume therefore shows the starting empty list, and the task result either replaces
 * that adapter or, when empty, reveals the nodata view.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.adapter.MailInfoAdapter;
import com.zentaria.task.PostInfoTask;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

public class DormPostInfo extends BaseActivity implements View.OnClickListener, ResultListener{
	
	ImageView backButton;
	ListView postList;
	ArrayList postData;
	PostInfoTask postTask;
	MailInfoAdapter postAdapter;
	TextView emptyView;
	String userId;
	String plantId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dormrepair_mailinfo);
		
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		postList = (ListView) findViewById(R.id.lv_postinfo_list);
		emptyView = (TextView) findViewById(R.id.nodata);
		
		if  (AppPrefs.isAutoLogin(this) == true){
			userId = AppPrefs.getUserIdLogin(this);
			plantId = AppPrefs.getUserFactory(this);
		}else {
			userId = AppPrefs.loginEmpNo;
			plantId = AppPrefs.loginFactory;
		}
		
		String flag = this.getIntent().getStringExtra("Flag");
		// Starts as an empty list so that onResume, which runs after onCreate and usually before
		// the task result, has something to build an adapter over.
		postData = new ArrayList();
		postTask = new PostInfoTask(this, userId, plantId,flag);
		postTask.execute();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and on every return to this screen, rebuilding the adapter from
		// whatever postData holds at that moment, so a result already received is shown again.
		postAdapter = new MailInfoAdapter(DormPostInfo.this,postData);
		postList.setAdapter(postAdapter);
	}

	@Override
	public void onListResult(ArrayList list, int taskIndex) {
		// postData is replaced by the result list. When that list is empty, the adapter set in
		// onResume stays in place over the earlier list, and the nodata view is made visible.
		postData = list;
		if (postData.isEmpty()){
			emptyView.setVisibility(View.VISIBLE);
		}else {
			postAdapter = new MailInfoAdapter(DormPostInfo.this,postData);
			postList.setAdapter(postAdapter);	
		}
		
	}

	@Override
	public void onBooleanResult(boolean success, int taskIndex) {
		
	}

}
