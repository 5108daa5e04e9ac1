/*
 * Lists estate information for the current user and plant. onCreate reads both ids from AppPrefs
 * and passes them, with the caller's "Flag" extra, to an EstateInfoTask. onListResult either shows
 * a no-data view or fills the ListView through an EstateAdapter.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.adapter.EstateAdapter;
import com.zentaria.task.EstateInfoTask;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

public class DormEstateInfo extends BaseActivity implements View.OnClickListener, ResultListener{
	
	ImageView backButton;
	ListView estateList;
	TextView emptyView;
	ArrayList estateData;
	EstateInfoTask estateTask;
	EstateAdapter estateAdapter;
	private String userId;
	private String plantId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dorm_estate_info);
		
		// When not auto-logged in, userId and plantId fall back to AppPrefs.loginEmpNo and
		// AppPrefs.loginFactory.
		if  (AppPrefs.isAutoLogin(this) == true){
			userId = AppPrefs.getUserIdLogin(this);
			plantId = AppPrefs.getUserFactory(this);
		}else {
			userId = AppPrefs.loginEmpNo;
			plantId = AppPrefs.loginFactory;
		}		
						
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.nodata);
		estateList = (ListView) findViewById(R.id.list_estate_info);
		// getStringExtra returns null when the caller set no "Flag", and that null is passed to
		// the task unchanged.
		String flag = this.getIntent().getStringExtra("Flag");
		
		estateTask = new EstateInfoTask(this, userId, plantId,flag);
		estateTask.execute();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	

	@Override
	public void onListResult(ArrayList list, int taskIndex) {
		estateData = list;
		// isEmpty needs a non-null list from the task. An empty result makes the nodata view
		// visible and leaves the ListView without an adapter, and nothing in this class hides that
		// view again.
		if (estateData.isEmpty()){
			emptyView.setVisibility(View.VISIBLE);
		}else {
			estateAdapter = new EstateAdapter(this, estateData);
			estateList.setAdapter(estateAdapter);
		}
		
	}

	@Override
	public void onBooleanResult(boolean success, int taskIndex) {
		
	}

}
