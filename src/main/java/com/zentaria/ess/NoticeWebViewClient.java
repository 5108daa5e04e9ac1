/*
 * WebViewClient that loads every requested link in the same WebView and returns true, so the
 * request is not passed elsewhere.
 */
package com.zentaria.ess;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NoticeWebViewClient extends WebViewClient {
	final PartyNoticeDetail detail;

	NoticeWebViewClient(PartyNoticeDetail ma) {
		detail = ma;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
