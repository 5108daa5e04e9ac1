/*
 * Applies bitmaps posted through AdViewBuilder.postBitmap to the ad views. A message with what 100
 * carries the bitmap in obj and the slot index under FLAG, and that index selects the matching
 * image view and progress bar.
 */
package com.zentaria.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

final class AdImageHandler extends Handler {
	final AdViewBuilder builder;

	/**
	 * 自定義構造函數
	 */
	AdImageHandler(AdViewBuilder paramAdViewBuilder) {
		this.builder = paramAdViewBuilder;
	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		int intId = paramMessage.what;
		switch (intId) {
		// Only code 100 is handled. FLAG must be a valid position in the builder's current
		// imageViews and progressBars lists, or get throws.
		case 100:
			Bitmap localBitmap = (Bitmap) paramMessage.obj;
			Bundle localBundle = paramMessage.getData();
			int intFlag = localBundle.getInt("FLAG");

			ImageView localImageView = (ImageView) this.builder.imageViews
					.get(intFlag);
			// The image was hidden while loading, so showing it and hiding the progress bar
			// replaces the spinner with the picture.
			localImageView.setVisibility(View.VISIBLE);
			localImageView
					.setBackgroundDrawable(new BitmapDrawable(localBitmap));
			((ProgressBar) this.builder.progressBars.get(intFlag))
					.setVisibility(View.GONE);
			break;
		}
	}

}
