package com.zentaria.ess;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file link that a WebView cannot show to the system (browser or download manager), so the
 * user can download it.
 */
final class AdviceDownloadListener implements DownloadListener {
	final Activity activity;

	AdviceDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app on the device can open the link, so there is nothing to hand it to.
			e.printStackTrace();
		}
	}
}
