package com.zentaria.utilities;

import android.graphics.Bitmap;

/**
 * 圖像加載回調接口
 */

public abstract interface ImageLoadCallback {
	/**
	 * 成功加載圖像，將圖像至於圖像視圖
	 * @param bitmap
	 * @param position
	 */
	public abstract void onImageLoaded(Bitmap bitmap,int position);
}
