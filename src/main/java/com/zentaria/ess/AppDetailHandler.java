package com.zentaria.ess;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main-thread handler for AppStoreActivity. Message codes: 1 is the Sys_Get_OtherAppDetail text
 * {OtherAppDetail:[{APPNAME,APPVERSION,APPINFO,APPICON,APPIMAGES,DOWNLOADURL}]}, 2 no
 * data or a failed request, 3 the app icon (a Drawable), 4 the screenshots (an ArrayList of
 * Drawables), 5 the download was logged.
 */
final class AppDetailHandler extends Handler {
	final AppStoreActivity activity;

	AppDetailHandler(AppStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			try {
				JSONObject detail = new JSONObject((String) msg.obj)
						.getJSONArray("OtherAppDetail").getJSONObject(0);
				activity.appVersion = detail.getString("APPVERSION");
				activity.downloadUrl = detail.getString("DOWNLOADURL");
				activity.nameText.setText(detail.getString("APPNAME"));
				activity.contentText.setText(detail.getString("APPINFO"));
				// The icon and the comma-separated screenshots load on their own threads and come
				// back as codes 3 and 4.
				String iconUrl = detail.getString("APPICON");
				if (!iconUrl.equals("")) {
					new Thread(new ImageLoadTask(activity, iconUrl)).start();
				}
				String imageUrls = detail.getString("APPIMAGES");
				if (!imageUrls.equals("")) {
					new Thread(new ImagesLoadTask(activity, imageUrls)).start();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(activity, activity.getString(R.string.task_err_msg),
						Toast.LENGTH_LONG).show();
			}
		} else if (msg.what == 2) {
			Toast.makeText(activity, activity.getString(R.string.task_err_msg),
					Toast.LENGTH_LONG).show();
		} else if (msg.what == 3) {
			activity.appImage.setImageDrawable((Drawable) msg.obj);
		} else if (msg.what == 4) {
			activity.galleryAdapter = new GalleryImageAdapter(activity, activity,
					(ArrayList) msg.obj);
			activity.imageGallery.setAdapter(activity.galleryAdapter);
		}

		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
