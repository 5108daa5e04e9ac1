/*
 * Plays a sound and an animation, then shows five amounts on screen. onCreate binds the views,
 * starts animRunnable on a new thread and schedules BonusRefreshTask after 2000 ms. showMoney
 * parses the amounts and hands them to CountUpTask every 100 ms on countTimer. stopTimers cancels
 * both timers and runs StopScrollTask 4000 ms later. Tapping the today, day or other row opens a
 * dialog listing entries from the data JSON, the back controls close the screen only once canExit
 * is set, and the MediaPlayer is released in onDestroy.
 */
package com.zentaria.ess;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BonusActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout mainLayout;
	LinearLayout todayLayout;
	LinearLayout dayLayout;
	LinearLayout otherLayout;
	LinearLayout myLayout;
	LinearLayout toastLayout;
	RelativeLayout boundsLayout;

	GifView gifView;

	TextView todayMoneyText;
	TextView otherMoneyText;
	TextView dayMoneyText;
	TextView inMoneyText;
	TextView monthMoneyText;

	Timer timer = null;
	Timer countTimer = null;
	Runnable animRunnable = new DailyIssueFetcher(this);
	Handler handler = new BonusMessageHandler(this);

	MediaPlayer player;

	boolean started = false;

	/**
	 * canExit gates both ways out: the back image and the Back key do nothing until it is true.
	 */
	boolean canExit = false;
	
	ProgressDialog progressDialog;

	String userId;
	String dailyIssueJson;

	/**
	 * JSON holding T_Bonus_LIST, T_Salary_LIST and T_Overtime_LIST, read by showDetailDialog; if
	 * it is null, each case throws, and onClick swallows the exception.
	 */
	JSONObject data;

	/**
	 * Shows a translucent list dialog for one amount row: 1 is bonus, 2 is salary and 3 is
	 * overtime; any other value builds the dialog but never shows it.
	 */
	private void showDetailDialog(int paramInt) {
		final Dialog localDialog = new Dialog(this);
		localDialog.requestWindowFeature(1);
		localDialog.setCanceledOnTouchOutside(true);
		Window localWindow = localDialog.getWindow();
		WindowManager.LayoutParams localLayoutParams = localWindow
				.getAttributes();
		localLayoutParams.alpha = 0.9F;
		localWindow.setAttributes(localLayoutParams);
		localDialog.setContentView(R.layout.bounds_cell);
		ListView localListView = (ListView) localDialog.findViewById(R.id.list);
		TextView localTextView1 = (TextView) localDialog.findViewById(R.id.type);
		TextView localTextView2 = (TextView) localDialog.findViewById(R.id.time);
		ArrayList localArrayList = new ArrayList();
		SimpleAdapter localSimpleAdapter;
		
		// Only overtime rows carry type and hours, so only case 3 shows those two header columns
		// and uses the four-column money_cell layout.
		if (paramInt == 3) {
			localTextView1.setVisibility(View.VISIBLE);
			localTextView2.setVisibility(View.VISIBLE);
			localSimpleAdapter = new SimpleAdapter(this, localArrayList,
					R.layout.money_cell, new String[] { "date", "type", "time",
							"sum" }, new int[] { R.id.txt_date, R.id.txt_type,
							R.id.txt_time, R.id.txt_num });
		}
		else {
			localTextView1.setVisibility(View.GONE);
			localTextView2.setVisibility(View.GONE);
			localSimpleAdapter = new SimpleAdapter(this, localArrayList,
					R.layout.monty_over, new String[] { "date", "sum" },
					new int[] { R.id.txt_date, R.id.txt_num });
		}
		
		switch (paramInt) {
		default:
			break;
			
		case 1:
			try {
				// The bonus dialog is shown only after every row parses; a JSONException leaves it
				// unshown.
				JSONArray localJSONArray3 = data.getJSONArray("T_Bonus_LIST");
				int k = 0;
				while (k < localJSONArray3.length()) {
					JSONObject localJSONObject3 = (JSONObject) localJSONArray3.get(k);
					HashMap localHashMap3 = new HashMap();
					localHashMap3.put("date", localJSONObject3.getString("T_Bonus_Date"));
					localHashMap3.put("sum", localJSONObject3.getString("T_Bonus_AMT"));
					localArrayList.add(localHashMap3);
					k++;
				}
				localListView.setAdapter(localSimpleAdapter);
				localDialog.show();
				break;
			} catch (JSONException localJSONException3) {
				localJSONException3.printStackTrace();
			}
			break;
			
		case 2:
			try {
				JSONArray localJSONArray2 = data.getJSONArray("T_Salary_LIST");
				int j = 0;
				while (j < localJSONArray2.length()) {
					JSONObject localJSONObject2 = (JSONObject) localJSONArray2.get(j);
					HashMap localHashMap2 = new HashMap();
					localHashMap2.put("date", localJSONObject2.getString("T_Salary_Date"));
					localHashMap2.put("sum", localJSONObject2.getString("T_Salary_AMT"));
					localArrayList.add(localHashMap2);
					j++;
				}
				localListView.setAdapter(localSimpleAdapter);
				localDialog.show();
			} catch (JSONException localJSONException2) {
				localJSONException2.printStackTrace();
			}
			// The adapter is set and the dialog shown again after the try, so the salary dialog
			// appears even when parsing stopped early, listing the rows read so far.
			localListView.setAdapter(localSimpleAdapter);
			localDialog.show();
			break;
			
		case 3:
			try {
				JSONArray localJSONArray1 = data
						.getJSONArray("T_Overtime_LIST");
				int i = 0;
				while (i < localJSONArray1.length()) {
					JSONObject localJSONObject1 = (JSONObject) localJSONArray1
							.get(i);
					HashMap localHashMap1 = new HashMap();
					localHashMap1.put("date",
							localJSONObject1.getString("T_Overtime_Date"));
					localHashMap1.put("type",
							localJSONObject1.getString("T_Overtime_Type"));
					localHashMap1.put("time",
							localJSONObject1.getString("T_Overtime_Hours"));
					localHashMap1.put("sum",
							localJSONObject1.getString("T_Overtime_AMT"));
					localArrayList.add(localHashMap1);
					i++;
				}
				localListView.setAdapter(localSimpleAdapter);
				localDialog.show();
			} catch (JSONException localJSONException1) {
				localJSONException1.printStackTrace();
			}
			// As with salary, the dialog is shown even after a JSONException, listing only the
			// rows parsed before it.
			localListView.setAdapter(localSimpleAdapter);
			localDialog.show();
			break;
		}
	}

	public final void stopTimers() {
		// A one-shot timer runs StopScrollTask 4000 ms later and cancels itself in finally, so its
		// thread ends even if the task throws.
		final Timer stopTimer = new Timer();
		final TimerTask stopTask = new StopScrollTask(this);
		stopTimer.schedule(new TimerTask() {
			public void run() {
				try {
					stopTask.run();
				} finally {
					stopTimer.cancel();
				}
			}
		}, 4000L);
		// Nulling each timer after cancel lets these checks skip timers that are already stopped.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (countTimer != null) {
			countTimer.cancel();
			countTimer = null;
		}
	}

	public final void showMoney(String paramString1, String paramString2,
			String paramString3, String paramString4, String paramString5) {
		// The untouched strings are kept for CountUpTask; they are captured before empty values
		// are turned into "0".
		String[] arrayOfString = { paramString1, paramString2, paramString3,
				paramString4, paramString5 };
		if (paramString1.equals(""))
			paramString1 = "0";
		// Only the whole part counts: "1234.56" splits to "1234" and parses to 1234, and ""
		// becomes 0. Text that is not a whole number, or is beyond int range, makes parseInt
		// throw.
		int i = Integer.parseInt(paramString1.split("\\.")[0]);
		if (paramString2.equals(""))
			paramString2 = "0";
		int j = Integer.parseInt(paramString2.split("\\.")[0]);
		if (paramString3.equals(""))
			paramString3 = "0";
		int k = Integer.parseInt(paramString3.split("\\.")[0]);
		if (paramString4.equals(""))
			paramString4 = "0";
		int m = Integer.parseInt(paramString4.split("\\.")[0]);
		if (paramString5.equals(""))
			paramString5 = "0";
		int n = Integer.parseInt(paramString5.split("\\.")[0]);
		// CountUpTask runs at once and then every 100 ms; stopTimers cancels it.
		countTimer = new Timer();
		countTimer.schedule(new CountUpTask(this, i, j, k, m, n, arrayOfString),
				0L, 100L);
	}

	public void onClick(View view) {
		try {
			// Any exception from these handlers, including one from a failed dialog build, is
			// caught and dropped.
			switch (view.getId()) {
			
			case R.id.img_back:
				if (canExit)
					finish();
				break;
				
			case R.id.bunds_relativelayout:
				startActivity(new Intent(this,BoundsDetail.class));
				break;
				
			case R.id.today_layout:
				// A row opens its dialog only when its amount is neither empty nor "0".
				if (!todayMoneyText.getText().equals("")
						&& !todayMoneyText.getText().toString().equals("0"))
					showDetailDialog(1);
				break;
				
			case R.id.day_layout:
				if (!dayMoneyText.getText().equals("")
						&& !dayMoneyText.getText().toString().equals("0"))
					showDetailDialog(2);
				break;
				
			case R.id.other_layout:
				if (!otherMoneyText.getText().equals("")
						&& !otherMoneyText.getText().toString().equals("0"))
					showDetailDialog(3);
				break;
				
			}
		} catch (Exception localException) {
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bound_main);
		
		TextView localTextView = (TextView) findViewById(R.id.tv_title);
		// userId comes from the stored login when auto-login is on; otherwise it comes from
		// AppPrefs.loginEmpNo.
		if (AppPrefs.isAutoLogin(this)) {
			this.userId = AppPrefs.getUserIdLogin(this);
		} else {
			this.userId = AppPrefs.loginEmpNo;
		}

		localTextView.setText(getIntent().getStringExtra("title"));
		this.gifView = ((GifView) findViewById(R.id.gifview));
		this.mainLayout = ((LinearLayout) findViewById(R.id.main_layout));
		((ImageView) findViewById(R.id.img_back))
				.setOnClickListener(this);

		this.todayLayout = ((LinearLayout) findViewById(R.id.today_layout));
		this.todayLayout.setOnClickListener(this);
		this.dayLayout = ((LinearLayout) findViewById(R.id.day_layout));
		this.dayLayout.setOnClickListener(this);
		this.otherLayout = ((LinearLayout) findViewById(R.id.other_layout));
		this.otherLayout.setOnClickListener(this);
		this.inMoneyText = ((TextView) findViewById(R.id.txt_in_money));
		this.monthMoneyText = ((TextView) findViewById(R.id.txt_month_money));
		this.todayMoneyText = ((TextView) findViewById(R.id.today_money));
		this.dayMoneyText = ((TextView) findViewById(R.id.day_money));
		this.otherMoneyText = ((TextView) findViewById(R.id.other_money));
		this.myLayout = ((LinearLayout) findViewById(R.id.mylayout));
		this.boundsLayout = ((RelativeLayout) findViewById(R.id.bunds_relativelayout));
		this.boundsLayout.setOnClickListener(this);
		this.toastLayout = ((LinearLayout) findViewById(R.id.mytoast));
		this.gifView.c();

		// The sound plays once; the animation thread and the 2000 ms BonusRefreshTask start only
		// if the player is not already playing.
		this.player = MediaPlayer.create(this, R.raw.newvoice);
		this.player.setLooping(false);
		if (!this.player.isPlaying()) {
			this.player.start();
			this.timer = new Timer();
			new Thread(this.animRunnable).start();
			this.timer.schedule(new BonusRefreshTask(this), 2000L);
		}

		FrameLayout localFrameLayout = (FrameLayout) findViewById(R.id.frameclick);
		// A null listener still makes the frame clickable, so taps on it are taken without any
		// action.
		localFrameLayout.setOnClickListener(null);
		return;
	}

	protected void onDestroy() {
		// The player is released before super.onDestroy and nulled, so it is not released twice.
		if (this.player != null) {
			this.player.release();
			this.player = null;
		}
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
		// Back finishes the screen only once canExit is true; super.onKeyDown is never called, and
		// false is returned for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.canExit)) {
			finish();
		}
		return false;
	}
}
