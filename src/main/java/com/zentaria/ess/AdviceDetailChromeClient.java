/*
 * Chrome client that keeps the activity it was built with in a field and hands every JavaScript
 * alert straight to the default WebChromeClient handling, adding no behaviour of its own.
 */
package com.zentaria.ess;

import android.app.Activity;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client for the WebViews of Advice_detial and SurveyDetail.
 */
final class AdviceDetailChromeClient
  extends WebChromeClient
{
  final Activity detail;
  
  AdviceDetailChromeClient(Activity paramActivity)
  {
    super();
    this.detail = paramActivity;
  }
  
  @Override
  public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    return super.onJsAlert(paramWebView, paramString1, paramString2, paramJsResult);
  }
}
