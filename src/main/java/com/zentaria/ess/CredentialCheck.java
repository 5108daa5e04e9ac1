/*
 * Shows the signed-in employee's credential records in a list. onCreate picks the user id (the
 * saved login id with auto-login, otherwise AppPrefs.loginEmpNo), sets the title from the "title"
 * extra and sets the empty view. Each onResume starts a new CardInfoTask, and onListResult puts
 * whatever list arrives into a new adapter.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.adapter.CredentialAdapter;
import com.zentaria.task.CardInfoTask;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

/**
 * Credential check ("证件核对"): lists the user's card and ID collection records, loaded by
 * CardInfoTask (which falls back to the cached copy) on every resume.
 */
public class CredentialCheck extends BaseActivity implements View.OnClickListener,
		ResultListener {

	ImageView backButton;
	ListView listView;
	TextView emptyView;
	CredentialAdapter adapter;
	CardInfoTask loadTask;
	String userId;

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
		setContentView(R.layout.credential_check);
		if (AppPrefs.isAutoLogin(this)) {
			userId = AppPrefs.getUserIdLogin(this);
		} else {
			userId = AppPrefs.loginEmpNo;
		}
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(getIntent().getStringExtra("title"));
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.tv_no_data);
		listView = (ListView) findViewById(R.id.lv_credential_list);
		// The no-data text shows while no adapter is set and whenever the list is empty.
		listView.setEmptyView(emptyView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new task on every resume, so returning to the screen reloads the records.
		loadTask = new CardInfoTask(this, userId);
		loadTask.execute();
	}

	@Override
	public final void onListResult(ArrayList list, int tag) {
		// The tag is not checked; each list result replaces the whole adapter.
		adapter = new CredentialAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	public final void onBooleanResult(boolean success, int tag) {
	}
}
