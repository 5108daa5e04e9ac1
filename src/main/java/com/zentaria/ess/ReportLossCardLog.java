/*
 * Lists the user's past card-loss reports. onCreate binds the list and the back button, resolves
 * userId from auto-login or the login employee number, and then runs CardLossLogLoadRunnable on a
 * new thread. CardLossLogHandler is built with this activity, and logJson starts empty.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;

import com.zentaria.utilities.AppPrefs;

public class ReportLossCardLog extends BaseActivity {

	ImageView backButton;
	String userId = "";
	String logJson = "";
	ListView listView;
	Runnable loadRunnable = new CardLossLogLoadRunnable(this);
	Handler handler = new CardLossLogHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportlosscardlog);
		listView = (ListView) findViewById(R.id.gvlist);
		backButton = (ImageView) findViewById(R.id.img_back_img);
		backButton.setOnClickListener(new FinishClickListener2(this));
		if (AppPrefs.isAutoLogin(this)) {
			userId = AppPrefs.getUserIdLogin(this);
		} else {
			userId = AppPrefs.loginEmpNo;
		}
		// Started after userId is set, so the loader sees the resolved id.
		new Thread(this.loadRunnable).start();
	}
}
