/*
 * Loads a survey page in a WebView with JavaScript, database and DOM storage turned on. The cache
 * mode depends on whether a network is available. The URL comes from the intent; with flag 1 the
 * intent also supplies responseText, para and answerText into static fields. The hardware back key
 * is swallowed, so leaving goes through the back image's confirmation dialog, whose positive
 * button uses ExitSurveyConfirmListener.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DialogHelper;

public class SurveyDetail extends BaseActivity implements View.OnClickListener {

	WebView webView;
	ImageView backButton;
	TextView titleText;
	/**
	 * Static, so these values are shared across instances and outlive this activity until the next
	 * onCreate overwrites them.
	 */
	static String url;
	static String responseText, para, answerText;
	int flag;
	String userName3;
	ProgressDialog loadingDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_survey_back:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示")
					.setMessage("确定退出当前问卷吗？")
					.setCancelable(false)
					.setPositiveButton("确定", new ExitSurveyConfirmListener(this))
					.setNegativeButton("取消", new DismissClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.survey_webview);

		loadingDialog = DialogHelper.createLoadingDialog(this);

		if (AppPrefs.isAutoLogin(this)) {
			userName3 = AppPrefs.getUserIdLogin(this);
		} else {
			userName3 = AppPrefs.loginEmpNo;
		}

		Intent it = getIntent();
		flag = it.getIntExtra("flag", 0);
		if (flag == 1) {
			// With flag 1, one trailing slash is removed, so "a/b/" becomes "a/b"; "a/b//" keeps
			// one slash.
			url = it.getStringExtra("url").endsWith("/") ? it
					.getStringExtra("url").substring(
							0,
							it.getStringExtra("url").length() - 1) : it
					.getStringExtra("url");
			responseText = it.getStringExtra("responseText");
			para = it.getStringExtra("para");
			answerText = it.getStringExtra("answerText");
		} else {
			url = it.getStringExtra("url");
		}

		webView = (WebView) findViewById(R.id.wv_survey);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);

		// With no active network the page loads only from cache, so a page never cached will not
		// show offline.
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cwjManager.getActiveNetworkInfo() != null) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}

		// A transparent background lets the layout behind the page show through.
		webView.setBackgroundColor(0);
		webView.setWebViewClient(new SurveyWebViewClient(this));
		webView.setWebChromeClient(new AdviceDetailChromeClient(this));

		backButton = (ImageView) findViewById(R.id.img_survey_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.my_title);
		titleText.setText(getIntent().getStringExtra("mytext"));

		webView.loadUrl(url);

	}

	/**
	 * The back key always returns true, so the activity never handles it and the screen stays
	 * open.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
