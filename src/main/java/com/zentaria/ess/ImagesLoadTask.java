/*
 * Downloads every URL in a comma-separated list in order, decoding each into a BitmapDrawable. The
 * collected list goes to the AppStoreActivity's handler as what 4. Each stream and connection is
 * closed in a finally block. An exception on any URL abandons the rest and sends nothing, and an
 * empty result also sends nothing.
 */
package com.zentaria.ess;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

final class ImagesLoadTask implements Runnable{
	final AppStoreActivity activity;
	String imageUrls;
	
	public ImagesLoadTask(AppStoreActivity activity,String imageUrls){
		this.activity = activity;
		this.imageUrls = imageUrls;
	}
	
	@Override
	public final void run() {
		try{
			ArrayList bitmaps = new ArrayList();
			// The regex \\, matches a literal comma, so "a,b" yields two URLs, and an empty string
			// yields one empty URL that fails in the URL constructor.
			String[] images = imageUrls.split("\\,");
			for (int j = 0; j < images.length; j++) {
				//根据路径得到URL，然后再得到连接对象
				URL imageUrl = new URL(images[j]);
				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
				try{
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(10 * 1000); // 10s timeout
					InputStream is = conn.getInputStream();
					try{
						BitmapDrawable bitmapDrawable = new BitmapDrawable(is);
						bitmaps.add(bitmapDrawable);
					}finally{
						is.close();
					}
				}finally{
					conn.disconnect();
				}
			}
			if(bitmaps.size() > 0){
				// 图片加载成功，交给handler显示
				Message msg = new Message();
				msg.what = 4;
				msg.obj = bitmaps;
				activity.handler.sendMessage(msg);	
			}
			
		}catch(Exception ex){
			
		}
	}
}
