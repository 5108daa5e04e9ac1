/*
 * Shows a list of recent login times for the current user. onCreate picks the user id, starts
 * LastLoginFetchThread with this activity and that id, and then shows a loading dialog.
 */
package com.zentaria.ess;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DialogHelper;

import java.util.List;

public class LastLoginTimes extends BaseActivity implements View.OnClickListener {
	ProgressDialog loadingDialog;
	ListView listView;
	List loginTimes;
	private ImageView backImage;
	private String userId;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_back:
				finish();
				break;
		}
	}
	/**
	 * Created as a field initializer, so it exists before onCreate starts the fetch thread.
	 */
	public Handler handler=new LastLoginHandler(LastLoginTimes.this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.last_login_times);
		// With auto-login the id comes from saved preferences, otherwise from the employee number
		// kept in AppPrefs.loginEmpNo.
		if (AppPrefs.isAutoLogin(LastLoginTimes.this)) {
			userId = AppPrefs.getUserIdLogin(LastLoginTimes.this);
		} else {
			userId = AppPrefs.loginEmpNo;
		}
		loadingDialog = DialogHelper.createLoadingDialog(LastLoginTimes.this);
		listView = (ListView)findViewById(R.id.last_login_times_listview);
		backImage = (ImageView)findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		new LastLoginFetchThread(LastLoginTimes.this,userId).start();
		loadingDialog.show();
	}

}
