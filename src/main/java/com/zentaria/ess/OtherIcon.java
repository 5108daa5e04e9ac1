/*
 * Hosts a WebView that loads the page passed as "webUrl", with the device ID and employee number
 * appended as query parameters, and serves file uploads from that page. buildChooserIntent offers
 * a gallery picker plus a camera capture that writes to a timestamped file, and it records that
 * file's path in cameraImagePath. onActivityResult turns the outcome into one Uri, or null on
 * cancel, and passes it to filePathCallback. That callback must already be set before the chooser
 * returns.
 */
package com.zentaria.ess;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DialogHelper;

import java.io.File;

public class OtherIcon extends BaseActivity {
	WebView webView;
	String deviceId;
	ImageView backButton;
	String empNo;
	ProgressDialog progressDialog;
	/**
	 * Pending upload callback; it receives one value per result and is then cleared, and while it
	 * is null, results are ignored.
	 */
	ValueCallback filePathCallback;
	String cameraImagePath;

	protected final Intent buildChooserIntent() {
		// 构建打开本地文件的intent，action是匹配系统的文件管理器，category表明可以打开的设备，type指定类型为图片
		Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
		contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
		contentIntent.setType("image/*");
		// 构建打开摄像头拍照的intent，同时将拍照的结果指定输出为一个文件
		Intent[] extraIntents = new Intent[1];
		final Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		final File path = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// Photos go to a zentariaImage folder under the public DCIM directory, created on first
		// use.
		File dir = new File(path.getPath() + "/zentariaImage/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Each call picks a fresh millisecond-stamped name, so only the most recent chooser's
		// photo path is kept.
		this.cameraImagePath = dir.getPath() + "/" + System.currentTimeMillis()
				+ ".jpg";
		takePictureIntent.putExtra(
				android.provider.MediaStore.EXTRA_OUTPUT,
				android.net.Uri.fromFile(new File(this.cameraImagePath)));
		extraIntents[0] = takePictureIntent;
		// 创建chooser，chooser可选择其他多个intent
		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "请选择要上传的文件");
		chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent);

		return chooserIntent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (filePathCallback == null) {
			return;
		}
		// A gallery pick returns its Uri in data; a cancel or any other result code yields null.
		Uri uri = data != null && resultCode == RESULT_OK ? data
				.getData() : null;
		// With EXTRA_OUTPUT set, a camera capture comes back without data, so the file at
		// cameraImagePath is used if it exists.
		if (uri == null && data == null && resultCode == RESULT_OK) {// 拍照返回的data为空
			File file = new File(this.cameraImagePath);
			if (file.exists()) {
				uri = Uri.fromFile(file);
				// 通知多媒体数据库更新
				Intent localIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				this.sendBroadcast(localIntent);
			}
		}

		filePathCallback.onReceiveValue(uri);
		filePathCallback = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_icon_activity);

		if (AppPrefs.isAutoLogin(this)) {
			empNo = AppPrefs.getUserIdLogin(this);
		} else {
			empNo = AppPrefs.loginEmpNo;
		}
		progressDialog = DialogHelper.createLoadingDialog(this);

		TextView headline = (TextView) findViewById(R.id.tv_title);
		headline.setText(getIntent().getStringExtra("title"));
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(new BackClickListener(this));

		webView = (WebView) findViewById(R.id.wv);

		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		deviceId = phoneMgr.getDeviceId();
		// The query starts with "?", so webUrl is taken as an address without its own query
		// string.
		webView.loadUrl(getIntent().getStringExtra("webUrl") + "?DEVICEID="
				+ deviceId + "&EMPNO=" + empNo);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);

		webView.getSettings().setDomStorageEnabled(true);

		// 开启缩放功能
		webView.getSettings().setSupportZoom(true);

		// A colour value of 0 is fully transparent.
		webView.setBackgroundColor(0); // 设置背景色
		webView.setWebViewClient(new OtherIconWebViewClient(this));
		webView.setWebChromeClient(new OtherIconChromeClient(this));
		webView.setDownloadListener(new AdviceDownloadListener(this));
	}
}
