/*
 * Keeps every link the auto-response page follows inside the same WebView by loading it there and
 * reporting the URL as handled.
 */
package com.zentaria.utilities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AutoResponseWebViewClient extends WebViewClient {
  final CommonQuestionPage owner;

  AutoResponseWebViewClient(CommonQuestionPage page) {
    owner = page;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return true;
  }
}
