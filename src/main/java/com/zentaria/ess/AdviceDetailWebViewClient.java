/*
 * Links the progress dialog of an Advice_detial screen to page loading in its WebView: the dialog
 * shows when a page starts, hides when it finishes, and each clicked link loads in the same view.
 */
package com.zentaria.ess;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdviceDetailWebViewClient
  extends WebViewClient
{
  final Advice_detial detail;
  
  AdviceDetailWebViewClient(Advice_detial paramAdvice_detial)
  {
    super();
    this.detail = paramAdvice_detial;
  }
  
  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    // The isShowing checks mean repeated start or finish callbacks call show or dismiss only when
    // the state actually changes.
    if (detail.progressDialog.isShowing()) {
      detail.progressDialog.dismiss();
    }
  }
  
  @Override
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    if (!detail.progressDialog.isShowing()) {
      detail.progressDialog.show();
    }
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // Returning true after loadUrl stops the system from also opening the URL elsewhere.
    paramWebView.loadUrl(paramString);
    return true;
  }
}
