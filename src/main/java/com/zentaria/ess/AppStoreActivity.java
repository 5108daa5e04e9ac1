package com.zentaria.ess;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DialogHelper;

/**
 * Screen with one app's details; its data is loaded on a background thread started at the end of
 * onCreate, and handler is passed this activity.
 */
public class AppStoreActivity extends BaseActivity {
	
	ImageView appImage;
	TextView nameText;
	TextView contentText;
	Gallery imageGallery;
	LinearLayout moreInfoLayout;
	ProgressDialog progressDialog;
	
	String extra = "";
	String extraF = "";
	String flag = "";
	String userId = "";
	GalleryImageAdapter galleryAdapter;
	String deviceModel = "";
	String osVersion = "";
	String info = "";
	String macAddress = "";
	// downloadUrl and appVersion are filled from the detail reply by AppDetailHandler; read by the
	// download button and its log.
	String downloadUrl = "";
	String appCode = "";
	String appVersion = "";
	
	Handler handler = new AppDetailHandler(this);
	
	/**
	 * Static so helper classes that hold this activity can read the display width.
	 */
	static int getScreenWidth(AppStoreActivity activity) {
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}
	
	// Wi-Fi MAC address without colons, or twelve zeros when it cannot be read
	private static String readMacAddress(Context paramContext) {
		// This default is returned when the Wi-Fi service, connection info or address is missing,
		// or when any call throws.
		String str = "000000000000";
		try {
			WifiManager localWifiManager = (WifiManager) paramContext.getSystemService("wifi");
			WifiInfo localWifiInfo;
			if (localWifiManager == null)
				localWifiInfo = null;
			else
				localWifiInfo = localWifiManager.getConnectionInfo();
			if (localWifiInfo != null) {
				if (!TextUtils.isEmpty(localWifiInfo.getMacAddress()))
					str = localWifiInfo.getMacAddress().replace(":", "");
			} else {
				str = "000000000000";
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return str;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_store_xml);
		
		TextView localTextView = (TextView)findViewById(R.id.tv_title);
        
		// With auto-login on, the stored login id is used; otherwise userId takes the value of
		// AppPrefs.loginEmpNo.
		if (AppPrefs.isAutoLogin(this)) {
        	userId = AppPrefs.getUserIdLogin(this);
        } else {
        	userId = AppPrefs.loginEmpNo;
        }

        // The "title" extra must be present; if it is missing this line throws and the screen
        // fails to open.
        localTextView.setText(getIntent().getStringExtra("title").toString().trim());
        
		moreInfoLayout = (LinearLayout)findViewById(R.id.ll_more_info);
		((ImageView) findViewById(R.id.img_back)).setOnClickListener(new AppStoreCloseListener(this));
		((ImageView) findViewById(R.id.btn_down)).setOnClickListener(new AppStoreOpenListener(this));
		imageGallery = (Gallery)findViewById(R.id.gl_image);
		imageGallery.setSelection(3);
		appImage = (ImageView)findViewById(R.id.img_app);
		nameText = (TextView)findViewById(R.id.txt_name);
		contentText= (TextView)findViewById(R.id.txt_content);
		// FLAG may be null; it is the app code the detail is asked for and the download is logged under.
		flag = getIntent().getStringExtra("FLAG");
		appCode = flag;
		Log.e("", new StringBuilder("FLAG===>").append(flag).toString());
	    deviceModel = Build.MODEL;
	    osVersion = Build.VERSION.RELEASE;
	    macAddress = readMacAddress(this);
	    progressDialog = DialogHelper.createLoadingDialog(this);
	    // Every field is assigned above this line, so the task sees them filled when it starts.
	    new Thread(new AppDetailTask(this)).start();
		return;
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
