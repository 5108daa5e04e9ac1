/*
 * Lists the service hotlines for the logged-in employee's site and dials the one the user taps.
 * onCreate starts ServicePhoneTask with the employee number, the site code and the launching
 * intent's "Flag" extra. Its list arrives in onListResult, which replaces hotLines and rebinds the
 * list view. Tapping a row opens the dialer with that entry's number through ACTION_DIAL, so the
 * user still places the call.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

public class DormServiceHotLine extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ResultListener
{
	    ArrayList hotLines;
	    String employeeNo;
	    String siteCode;
	    com.zentaria.task.ServicePhoneTask hotLineTask;
	    ImageView backButton;//title bar return button
	    ListView hotLineList;
        com.zentaria.adapter.HotlineAdapter hotLineAdapter;


	@Override
	    protected void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.dormrepair_servicehotline);
	        backButton = (ImageView)findViewById(R.id.img_back);
	        backButton.setOnClickListener(this);

	         hotLineList =(ListView) findViewById(R.id.lv_dormhotline_list);
	         hotLineList.setOnItemClickListener(this);

	         // Employee number and site code come from saved preferences when auto-login is on,
	         // and otherwise from the static login fields.
	         if (AppPrefs.isAutoLogin(this)) {
	          employeeNo = AppPrefs.getUserIdLogin(this);
	          siteCode = AppPrefs.getUserFactory(this);
	         } else {
	          employeeNo = AppPrefs.loginEmpNo;
	          siteCode = AppPrefs.loginFactory;
	         }
	         String Flag = getIntent().getStringExtra("Flag");
	         // Stays empty until the task answers, so the first onResume binds an empty list.
	         hotLines = new ArrayList();
	         hotLineTask = new com.zentaria.task.ServicePhoneTask(this, employeeNo, siteCode, Flag);
	          hotLineTask.execute(new Void[0]);
	    }

	    @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	            default:
	                break;

	            case R.id.img_back:
	            	finish();
	                break;

	        }
	    }

	    @Override
	    public final void onListResult(ArrayList paramData, int paramDataType)
	    {
	    	// Any result, whatever its paramDataType, replaces the whole list.
	    	hotLines= paramData;
	    	hotLineAdapter = new com.zentaria.adapter.HotlineAdapter(this,hotLines);
	    	hotLineList.setAdapter(hotLineAdapter);
	    }

	    @Override
	    public final void onBooleanResult(boolean working, int progress)
	    {
	    }

	    @Override
	    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3)
	    {
	    	// arg2 indexes hotLines, the same list the adapter was built from. For example, the
	    	// number 12345 becomes the URI tel:12345.
	    	String hot_phonenumber =((com.zentaria.model.HotLine) hotLines.get(arg2)).getPhoneNumber().toString();
	        startActivity(new Intent("android.intent.action.DIAL", Uri.parse((new StringBuilder("tel:")).append(hot_phonenumber ).toString())));
	    }

	    //set hot list
	    @Override
	    protected void onResume()
	    {
	    	super.onResume();
	    	// Rebinds whatever hotLines holds, so coming back to the screen shows the last loaded
	    	// list without a new query.
	    	hotLineAdapter = new com.zentaria.adapter.HotlineAdapter(this,hotLines);
	        hotLineList.setAdapter(hotLineAdapter);
	    }

}
