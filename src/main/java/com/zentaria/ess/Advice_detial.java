/*
 * Shows one advertisement page in a WebView, taking the URL from the "ADURL" intent extra and the
 * advertisement id from "ID". Before loading, it starts AdvertisementLogTask on a new thread with
 * the account and id, so that call runs off the UI thread while the page loads. Page loading,
 * chrome events and downloads are handled by separate client classes, each given this activity.
 */
package com.zentaria.ess;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DialogHelper;

public class Advice_detial extends BaseActivity implements View.OnClickListener {
	ImageView backButton;
	WebView webView;
	String adUrl = "";
	String account = "";
	ProgressDialog progressDialog;
	String adId;

	@SuppressLint({ "SetJavaScriptEnabled", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice_detial);

		if (AppPrefs.isAutoLogin(this)) {
			account = AppPrefs.getUserIdLogin(this); // 当前登入账号
		} else {
			account = AppPrefs.loginEmpNo;
		}

		Intent intent = getIntent();
		adUrl = intent.getStringExtra("ADURL");
		adId = intent.getStringExtra("ID");

		new Thread(new AdvertisementLogTask(this, account, adId)).start();


		progressDialog = DialogHelper.createLoadingDialog(this);

		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.web_advice_detial);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		// 0x00000000 is ARGB with zero alpha, so the view is transparent and the layout behind it
		// shows until the page draws.
		webView.setBackgroundColor(0x00000000);
		webView.setWebViewClient(new AdviceDetailWebViewClient(this));
		webView.setWebChromeClient(new AdviceDetailChromeClient(this));
		webView.setDownloadListener(new AdviceDownloadListener(this));
		webView.loadUrl(adUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}

	}
}
