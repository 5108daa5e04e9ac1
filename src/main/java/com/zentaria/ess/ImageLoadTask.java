/*
 * Downloads one image with an HTTP GET and a 10-second connect timeout, decodes the stream into a
 * BitmapDrawable and sends it to the AppStoreActivity's handler as what 3. Any failure only prints
 * the exception message, and no message is sent.
 */
package com.zentaria.ess;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ImageLoadTask implements Runnable{
	final AppStoreActivity activity;
	String imageUrl;
	
	public ImageLoadTask(AppStoreActivity activty,String imageUrl){
		this.activity = activty;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public final void run() {
		try{
			//根据路径得到URL，然后再得到连接对象
			URL imageUrl = new URL(this.imageUrl);
			HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(10 * 1000); // 10s timeout
			InputStream is = conn.getInputStream();
			// The constructor decodes the whole stream right away, so closing the stream after
			// sending does not affect the drawable.
			BitmapDrawable bitmapDrawable = new BitmapDrawable(is);
			Message msg = new Message();
			msg.what = 3;
			msg.obj = bitmapDrawable;
			activity.handler.sendMessage(msg);
			
			//关闭流
			is.close();
		}catch(Exception ex){
			System.out.println(ex.getMessage());
		}
	}
}
