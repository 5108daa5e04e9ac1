/*
 * Loads one advertisement image on its own thread for a list position. It tries a file cache under
 * the external storage directory first; otherwise it downloads the image and saves a JPEG copy to
 * that cache. The Context must implement ImageLoadCallback and receives the image with the
 * position given to the constructor. When nothing loads or anything throws, it receives the
 * bundled error icon instead. The callback runs on this worker thread, not on the main thread.
 */
package com.zentaria.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.zentaria.ess.R;
import com.zentaria.utilities.ImageLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 廣告下載工作線程
 *  
 */
public final class ImageLoaderThread extends Thread {
	String cacheDir = "";
	private String url;
	private int position;
	private Context context;
	
	public ImageLoaderThread(Context context, String url, int position) {
		this.context = context;
		this.url = url;
		this.position = position;
		cacheDir = Environment.getExternalStorageDirectory()
				.getPath() + "/zentariaImage/";
		
	}
	
	public final void run() {
		super.run();
		try {
			Bitmap bitmap = null;
			String fileName = url.replaceAll("/", "_");
			//先從cache找一下有沒有符合的img
			//若有就回傳該image
			//若無就向server要求
			if (new File(cacheDir + "/" + fileName).exists()) {
				if (new File(cacheDir + "/" + fileName).exists()) {
					bitmap = BitmapFactory.decodeFile(cacheDir + fileName, null);
					// If a cached file fails to decode, bitmap stays null and the error icon is
					// sent without trying the network.
					if (bitmap == null || bitmap.toString().length() <= 3)
						bitmap = null;

				} else {
					bitmap = null;
				}

			} else {

				URL imgUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
				InputStream inputStream = null;
				try {
				conn.connect();
				inputStream = conn.getInputStream();
				int len = conn.getContentLength();
				// A missing length, reported as -1, throws here, and the outer catch then sends
				// the error icon.
				if (len < 0) {
					throw new IOException("Invalid content length " + len);
				}
				int i = 0;
				int j = 0;
				int bufferSize = 512;
				byte[] tmpByte = new byte[bufferSize];// 每次讀取512bytes
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				while ((i != -1) && (j < len)) {
					// Each read asks for at most 512 bytes and never more than the declared length
					// allows; for len 1200, the reads ask for 512, 512 and 176 bytes. The loop
					// also stops as soon as read returns 0 or -1.
					i = inputStream.read(tmpByte, 0, Math.min(bufferSize, len - j));
					if (i > 0) {
						buffer.write(tmpByte, 0, i);
						j += i;
					} else
						break;
				}
				byte[] targetByte = buffer.toByteArray();
				bitmap = BitmapFactory.decodeByteArray(targetByte, 0, targetByte.length);
				if (bitmap != null) {

					File dirFile = new File(cacheDir);
					if (!dirFile.exists()) {
						dirFile.mkdirs();
					}
					File f = new File(dirFile + "/" + fileName);
					try {
						OutputStream outStream = new FileOutputStream(f);
						// The copy is saved as JPEG at quality 100, whatever the source format. A
						// failed write is only logged, and the image is still delivered.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
						outStream.flush();
						outStream.close();
					} catch (FileNotFoundException e) { Log.w("ImageFileCache", "FileNotFoundException");
					} catch (IOException e) {Log.w("ImageFileCache", "IOException");
					}
				}

				// A short read throws after any decoded image has already been written to the
				// cache. The outer catch then sends the error icon instead of that image.
				if (j != len) {
					throw new IOException("Only read" + j + "bytes");
				}
				} finally {
					// The finally block closes the stream and disconnects even when the length
					// check or the short-read check throws.
					if (inputStream != null) {
						inputStream.close();
					}
					conn.disconnect();
				}
			}

			if (bitmap == null) {
				//若無來自server與cache的資料
				//解析資源檔中的errorIcon
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.ad_icon_error);
				//將圖片回傳給呼叫端
				((ImageLoadCallback) context)
						.onImageLoaded(bitmap, position);
			} else {
				((ImageLoadCallback) context)
						.onImageLoaded(bitmap, position);
			}
		} catch (Exception e) {
			Log.e("Exception", e.toString());
			//GetResource
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ad_icon_error);
			((ImageLoadCallback) context)
					.onImageLoaded(bitmap, position);
		} 
	}
	
}
