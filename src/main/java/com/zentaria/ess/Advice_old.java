/*
 * Lists advice entries for the current account in a ListView, reloading them through
 * GetAdviseListTask on every onResume. The tv_no_data view is shown when the list is empty. The
 * PARTY_ADVICE intent flag chooses between the party_advice and advice layouts, and it is
 * forwarded to AddAdvice when the add button is pressed.
 */
package com.zentaria.ess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.zentaria.adapter.AdviceAdapter;
import com.zentaria.task.GetAdviseListTask;
import com.zentaria.utilities.AppPrefs;

public class Advice_old extends Activity implements View.OnClickListener,
		ResultListener {
	private String account;
	private ImageView backButton;
	private ImageView addAdviceButton;
	private ListView adviceList;
	private AdviceAdapter adapter;
	private GetAdviseListTask loadTask;
	Intent intent;
	boolean partyAdvice;

	@Override
	public final void onListResult(ArrayList result, int type) {
		// A new adapter is built for each result, so every reload replaces the list contents
		// instead of merging with them.
		adapter = new AdviceAdapter(this, result);
		adviceList.setAdapter(adapter);
	}

	@Override
	public final void onBooleanResult(boolean isSuccess, int type) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_advice_back:
			finish();
			break;
		case R.id.img_add_advice:
			Intent intent;
			// The extra is sent only when the flag is true; otherwise AddAdvice starts with no
			// PARTY_ADVICE extra at all.
			if (partyAdvice) {
				intent = new Intent(this, AddAdvice.class);
				intent.putExtra("PARTY_ADVICE", partyAdvice);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, AddAdvice.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		intent = getIntent();
		partyAdvice = intent.getBooleanExtra("PARTY_ADVICE", false);
		if (partyAdvice) {
			setContentView(R.layout.party_advice);
		} else {
			setContentView(R.layout.advice);
		}
		backButton = (ImageView) findViewById(R.id.img_advice_back);
		backButton.setOnClickListener(this);
		addAdviceButton = (ImageView) findViewById(R.id.img_add_advice);
		addAdviceButton.setOnClickListener(this);
		adviceList = (ListView) findViewById(R.id.lv_advice_list);
		TextView emptyView = (TextView) findViewById(R.id.tv_no_data);
		adviceList.setEmptyView(emptyView);
		// The account is set after the views are looked up. onResume, which runs after onCreate,
		// relies on it for the load.
		if (AppPrefs.isAutoLogin(this)) {
			account = AppPrefs.getUserIdLogin(this); // 当前登入账号
		} else {
			account = AppPrefs.loginEmpNo;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadTask = new GetAdviseListTask(this, account);
		loadTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
