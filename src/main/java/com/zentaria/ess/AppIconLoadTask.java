/*
 * Runnable that loads icon images for a list of URL strings off the UI thread and delivers them to
 * the MemberCenter handler as message 4. Each URL maps to a cache file name; a cached file is
 * loaded through the center. Otherwise the image is fetched by HTTP GET, saved to the cache and
 * collected. The collected list is also stored with AppPrefs.setCachedItems.
 */
package com.zentaria.ess;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.zentaria.utilities.AppPrefs;

final class AppIconLoadTask implements Runnable {
	final MemberCenter center;
	List urls = new ArrayList();

	public AppIconLoadTask(MemberCenter ma, ArrayList urls) {
		center = ma;
		this.urls = urls;
	}

	@Override
	public void run() {
		try {
			ArrayList iconDrawables = new ArrayList();
			for (int i = 0; i < urls.size(); ++i) {
				String url = (String) urls.get(i);
				// The cache file name is the URL with every slash replaced, for example "a/b.png"
				// becomes "a_b.png".
				url = url.replaceAll("/", "_");
				File cachedFile = new File(center.imageCacheDir + "/" + url);
				if (cachedFile.exists()) {
					iconDrawables.add(center.loadCachedImage(url));
				} else {
					URL imageUrl = new URL((String) urls.get(i));
					HttpURLConnection conn = (HttpURLConnection) imageUrl
							.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(10000);
					try {
						conn.connect();
						InputStream inputstream = conn.getInputStream();
						try {
							BitmapDrawable item = new BitmapDrawable(inputstream);
							center.saveImageToCache(item, url);
							iconDrawables.add(item);
						} finally {
							inputstream.close();
						}
					} finally {
						conn.disconnect();
					}
				}
			}

			// Each URL either adds one icon or throws, so this test fails only for an empty URL
			// list, and then no message is sent.
			if (iconDrawables.size() > 0) {
				AppPrefs.setCachedItems(iconDrawables);
				Message msg = new Message();
				msg.what = 4;
				msg.obj = iconDrawables;
				center.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Any failure, even partway through the list, drops the icons gathered so far and
			// sends message 4 with no obj.
			Message msg = new Message();
			msg.what = 4;
			center.handler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
