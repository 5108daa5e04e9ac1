package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

final class LastLoginHandler extends Handler {
	private final LastLoginTimes activity;

	LastLoginHandler(LastLoginTimes activity) {
		this.activity = activity;
	}

	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		case 1:
			// The keys must match those that LastLoginFetchThread puts in each map. The view ids
			// are listed in the same order.
			SimpleAdapter listAdapter = new SimpleAdapter(activity,activity.loginTimes,R.layout.last_login_times_list_item,
					new String[]{"loginTime","deviceModel","deviceSystem"},
					new int[]{R.id.txt_login_time,R.id.txt_device_model,R.id.txt_device_system});
			activity.listView.setAdapter(listAdapter);
			// The loading dialog is dismissed only when a message with what 1 arrives.
			activity.loadingDialog.dismiss();
		}

	}
}
