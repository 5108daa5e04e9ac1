/*
 * Lists the current user's roommates. onCreate takes the user id from the saved login when
 * auto-login is on, or else from AppPrefs.loginEmpNo, and starts a RoomMateTask with it.
 * onListResult puts the returned list into a ChumAdapter on the ListView, and the back image
 * finishes the screen.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zentaria.adapter.ChumAdapter;
import com.zentaria.task.RoomMateTask;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

public class DormChumInfo extends BaseActivity implements View.OnClickListener, ResultListener{
	
	ImageView backButton;
	ListView chumList;
	ArrayList chumData;
	RoomMateTask chumTask;
	ChumAdapter chumAdapter;
	String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dorm_chum_info);
		if  (AppPrefs.isAutoLogin(this) == true){
			userId = AppPrefs.getUserIdLogin(this);
		}else {
			userId = AppPrefs.loginEmpNo;
		}
		
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		chumList = (ListView) findViewById(R.id.list_chum_info);
		
		chumTask = new RoomMateTask(this, userId);
		chumTask.execute();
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
	public void onListResult(ArrayList list, int taskIndex) {
		// Each result replaces the adapter outright. There is no empty check here, so an empty
		// result just shows an empty list with no placeholder.
		chumData = list;
		chumAdapter = new ChumAdapter(this,chumData);
		chumList.setAdapter(chumAdapter);
	}

	@Override
	public void onBooleanResult(boolean success, int taskIndex) {
		
	}

}
