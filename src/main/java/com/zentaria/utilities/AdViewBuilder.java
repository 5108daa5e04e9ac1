/*
 * Turns a list of Board records into inflated ad pages and fills each page's image asynchronously.
 * buildAdViews inflates one page per record, hides its image behind a progress bar, attaches a
 * click listener, and starts an ImageLoaderThread with the record's position. postBitmap wraps a
 * bitmap and its position in a message for AdImageHandler, which updates the matching views on the
 * handler's thread.
 */
package com.zentaria.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zentaria.ess.R;
import com.zentaria.model.Board;
import com.zentaria.task.ImageLoaderThread;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 建立廣告視圖，並從伺服器上加載圖片
 * 
 */

public final class AdViewBuilder {
	/**
	 * Created once in the constructor and not cleared in buildAdViews, so each call appends to and
	 * returns this same list.
	 */
	ArrayList adViews;
	Context context;
	ImageLoaderThread loaderThread;
	LayoutInflater inflater;
	ArrayList imageViews;
	ArrayList progressBars;
    
	int loadIndex = 0;
	
	/**
	 * Handler() binds to the Looper of the thread that constructs this builder, so AdImageHandler
	 * runs there rather than on the loader threads.
	 */
	private Handler handler = new AdImageHandler(this);

	/**
	 * 自定義構造函數
	 */
	public AdViewBuilder(Context paramContext,
			LayoutInflater paramLayoutInflater) {
		this.context = paramContext;
		this.inflater = paramLayoutInflater;
		this.adViews = new ArrayList();
	}

	/**
	 * 根據參數，建立廣告視圖
	 */
	public final ArrayList buildAdViews(ArrayList paramArrayList) {
		// These lists start fresh on every call and loadIndex goes back to 0, so indexes given to
		// postBitmap refer only to positions from the latest call.
		this.imageViews = new ArrayList();
		this.progressBars = new ArrayList();
		this.loadIndex = 0;
		
		Iterator localIterator = paramArrayList.iterator();
		while (localIterator.hasNext()) {
			Board adModel = (Board) localIterator.next();
			String strPid = adModel.getId();
			String strImageURL = adModel.getImageUrl();
			String strAdURL = adModel.getAdUrl();
			View adView = this.inflater.inflate(R.layout.page_ad, null);

			ImageView imageView = (ImageView) adView.findViewById(R.id.img_ad);
			imageView.setVisibility(View.GONE);
			imageView.setOnClickListener(new AdClickListener(this, strAdURL, strPid));

			ProgressBar progressBar = (ProgressBar) adView.findViewById(R.id.pg_ad);
			this.imageViews.add(imageView);
			this.progressBars.add(progressBar);
			// Each loader gets the current loadIndex, which equals this page's position in
			// imageViews and progressBars; for example, the third record gets index 2.
			this.loaderThread = new ImageLoaderThread(this.context,
					strImageURL, this.loadIndex);
			this.loaderThread.start();
			this.loadIndex++;
			this.adViews.add(adView);
			
		}

		return this.adViews;
	}

	/**
	 * 加載圖像成功時，將圖像通過消息處理器回傳
	 */
	public final void postBitmap(Bitmap paramBitmap, int paramInt) {
		// paramInt is used as a position in imageViews and progressBars, so it must come from the
		// latest buildAdViews call.
		Message localMessage = new Message();
		localMessage.what = 100;
		localMessage.obj = paramBitmap;
		Bundle localBundle = new Bundle();
		localBundle.putInt("FLAG", paramInt);
		localMessage.setData(localBundle);
		this.handler.sendMessage(localMessage);
	}
}
