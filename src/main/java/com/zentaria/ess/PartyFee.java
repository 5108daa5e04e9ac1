/*
 * Shows one member's fee record in five text fields, loaded for the current account. onCreate
 * resolves the account and finds the fields. onResume starts a new ArrearsTask, with this activity
 * as its ResultListener, each time the screen returns to the foreground. onListResult then fills
 * the fields from the delivered list.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.zentaria.model.PartyFeeInfo;
import com.zentaria.task.ArrearsTask;
import com.zentaria.utilities.AppPrefs;

public class PartyFee extends BaseActivity implements View.OnClickListener,ResultListener {

	ImageView backButton;
	
	TextView nameView;
	TextView sexView;
	TextView groupView;
	TextView branchView;
	TextView fareTimeView;
	
	ArrearsTask loadTask;
	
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
		setContentView(R.layout.party_fee);

		// Same account rule as Party: the auto-login user id, otherwise AppPrefs.loginEmpNo.
		if (AppPrefs.isAutoLogin(this)) {
			this.account = AppPrefs.getUserIdLogin(this);
		} else {
			this.account = AppPrefs.loginEmpNo;
		}
		
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		
		nameView = (TextView)findViewById(R.id.tv_party_member_name);
		sexView = (TextView)findViewById(R.id.tv_party_member_sex);
		groupView = (TextView)findViewById(R.id.tv_party_group);
		branchView = (TextView)findViewById(R.id.tv_party_branch);
		fareTimeView = (TextView)findViewById(R.id.tv_party_fare_time);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// A fresh task is created on every resume, so the fields are reloaded whenever the screen
		// comes back to the front.
		loadTask = new ArrearsTask(this,account);
		loadTask.execute();
	}

	/**
	 * Boolean results carry nothing this screen uses and are ignored.
	 */
	@Override
	public final void onBooleanResult(boolean success, int status) {

	}

	@Override
	public final void onListResult(ArrayList list, int statusCode){
		// Only the first element is used, cast to PartyFeeInfo; any further elements are ignored.
		// An empty list puts the same placeholder text into all five fields.
		if(list.size()>0){
			PartyFeeInfo info = (PartyFeeInfo)list.get(0);
			nameView.setText(info.getName());
			sexView.setText(info.getSex());
			groupView.setText(info.getGroup());
			branchView.setText(info.getBranch());
			fareTimeView.setText(info.getFareTime());
		}else{
			nameView.setText("无资料");
			sexView.setText("无资料");
			groupView.setText("无资料");
			branchView.setText("无资料");
			fareTimeView.setText("无资料");
		}
	}
}
