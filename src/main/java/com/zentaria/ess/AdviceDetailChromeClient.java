package com.zentaria.ess;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client for Advice_detial's WebView.
 */
final class AdviceDetailChromeClient
  extends WebChromeClient
{
  final Advice_detial detail;
  
  AdviceDetailChromeClient(Advice_detial paramAdvice_detial)
  {
    super();
    this.detail = paramAdvice_detial;
  }
  
  @Override
  public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    // Returns the default alert handling unchanged.
    return super.onJsAlert(paramWebView, paramString1, paramString2, paramJsResult);
  }
}
