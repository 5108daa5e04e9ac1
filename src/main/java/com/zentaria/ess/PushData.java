/*
 * Shows the push messages sent to the logged-in user and opens the matching screen when one is
 * tapped. onResume starts a PushMessageTask, which reports back through onListResult, where a new
 * PushDataAdapter is put on the list. A tap either shows the message text in a popup or starts the
 * screen chosen by the message's numeric type, and then always starts a PushMessageReadRunnable
 * with the message id and list position. clickCount links the two paths: once anything has been
 * tapped, coming back to this screen neither reloads the list nor clears the notification.
 */
package com.zentaria.ess;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.adapter.PushDataAdapter;
import com.zentaria.model.NoticeListItem;
import com.zentaria.task.PushMessageTask;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

public class PushData extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, ResultListener {

	PushMessageTask loadTask;
	Handler handler = new PushDataHandler(this);
	// UI
	ListView pushListView;
	ImageView backButton;
	// Adapter
	PushDataAdapter adapter;
	// Variables
	String userId;
	/**
	 * Counts taps since onCreate; any value above zero makes onResume skip the reload, so
	 * returning from an opened screen keeps the list as it was.
	 */
	private int clickCount = 0;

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
		setContentView(R.layout.push_data);
		if (AppPrefs.isAutoLogin(this)) {
			userId = AppPrefs.getUserIdLogin(this);
		} else {
			// Without auto-login the request is still made, with AppPrefs.loginEmpNo as the user
			// id.
			userId = AppPrefs.loginEmpNo;
		}
		// Reset on each creation so the first onResume always loads.
		clickCount = 0;
		// UI
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		pushListView = (ListView) findViewById(R.id.lv_push_data);
		pushListView.setOnItemClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		NoticeListItem noticeModel = (NoticeListItem) adapterView
				.getItemAtPosition(position);
		String messageType = noticeModel.getType();
		String messageId = noticeModel.getId().toString();
		clickCount++;
		// A message with a null or empty type has no target screen, so its content is shown in a
		// popup instead.
		if (messageType == null || messageType.equals("")) {
			String data = noticeModel.getContent();
			Dialog popupDialog = new Dialog(this);
			popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = popupDialog.getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			window.setBackgroundDrawableResource(R.color.white);
			// An alpha of 0.9 makes the popup window slightly see-through over the list.
			layoutParams.alpha = 0.9f;
			window.setAttributes(layoutParams);
			popupDialog.setContentView(R.layout.notice_push_cell);
			TextView contentView = (TextView) popupDialog
					.findViewById(R.id.txt_content);
			contentView.setText(data);
			popupDialog.show();
		} else {
			// Open the screen that belongs to the message type
			switch (Integer.parseInt(messageType)) {
			case 1:
				Intent i1 = new Intent(this, CardErr.class);
				// Types 1 and 3 open the same CardErr screen and differ only in currentItem (0
				// here, 1 for type 3) and the title.
				i1.putExtra("currentItem", 0);
				i1.putExtra("title", "刷卡记录");
				startActivity(i1);
				break;

			case 2:
				Intent i2 = new Intent(this, Consumption.class);
				i2.putExtra("title", "个人消费");
				startActivity(i2);
				break;

			case 3:
				Intent i3 = new Intent(this, CardErr.class);
				i3.putExtra("currentItem", 1);
				i3.putExtra("title", "考勤记录");
				startActivity(i3);
				break;

			case 4:
				// System notice
				Intent in = new Intent(this, NoticeList.class);
				in.putExtra("title", "系统公告");
				startActivity(in);
				break;

			case 5:
				startActivity(new Intent(this, DormRepairChecklist.class));
				break;

			case 6:
				startActivity(new Intent(this, DormRepairChecklist.class));
				break;

			case 7:
				startActivity(new Intent(this, DormChumInfo.class));
				break;

			case 8:
				startActivity(new Intent(this, DormChumInfo.class));
				break;

			case 9:
				Intent ip9 = new Intent(this, BonusActivity.class);
				ip9.putExtra("title", "日结薪资");
				startActivity(ip9);
				break;
				
			case 10:
				startActivity(new Intent(this, SZDormRepairCheckList.class));
				break;
				
			case 11:
				startActivity(new Intent(this, SZDormRepairCheckList.class));
				break;
				
			case 12:
				startActivity(new Intent(this, DormChumInfo.class));
				break;
				
			case 13:
				startActivity(new Intent(this, DormChumInfo.class));
				break;
			}
		}
		// Runs after either branch, so every tapped message is reported with its id, position and
		// list, even when no screen opened.
		new Thread(new PushMessageReadRunnable(this, messageId, position,
				adapterView)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// True only until the first tap, so the badge reset and reload happen on creation and on
		// later resumes with no tap.
		if (clickCount == 0) {
			// Delete notification
			AppPrefs.setNewsCount(this, "0");
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Cancels the notification posted with id 0.
			nm.cancel(0);
			// Load push data
			loadTask = new PushMessageTask(this, userId);
			loadTask.execute();
		}
	}

	@Override
	public final void onListResult(ArrayList object, int status) {
		// Each result replaces the whole adapter; status is not looked at.
		adapter = new PushDataAdapter(this, object);
		pushListView.setAdapter(adapter);
	}

	@Override
	public final void onBooleanResult(boolean change, int type) {
		// Only a true result resets the stored news count to "0"; type is ignored.
		if (change) {
			AppPrefs.setNewsCount(this, "0");
		}
	}

}
