/*
 * Opens the ad detail screen when an ad image is tapped. The ad's target URL and id go in as the
 * ADURL and ID extras, and AdViewBuilder supplies the context used to build the intent and start
 * the activity.
 */
package com.zentaria.utilities;

import android.content.Intent;
import android.view.View;

import com.zentaria.ess.Advice_detial;

final class AdClickListener implements View.OnClickListener {
	final AdViewBuilder builder;
	private final String url;
	private final String id;

	/**
	 * 自定義構造函數
	 */
	AdClickListener(AdViewBuilder paramAdViewBuilder, String paramString1,
			String paramString2) {
		this.builder = paramAdViewBuilder;
		this.url = paramString1;
		this.id = paramString2;
	}

	/**
	 * 用戶點擊廣告事件時，根據廣告URL，執行相關操作
	 */
	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.builder.context,
				Advice_detial.class);
		localIntent.putExtra("ADURL", this.url);
		localIntent.putExtra("ID", this.id);
		this.builder.context.startActivity(localIntent);
	}
}
