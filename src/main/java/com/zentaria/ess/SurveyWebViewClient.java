/*
 * Ties SurveyDetail's loadingDialog to the page lifecycle. onPageStarted shows the dialog and
 * onPageFinished dismisses it. Both check isShowing, so repeated callbacks for one navigation,
 * such as a redirect, neither show the dialog twice nor dismiss it twice.
 */
package com.zentaria.ess;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client for SurveyDetail: the loading dialog shows while a page loads, and every link
 * stays inside the survey WebView.
 */
final class SurveyWebViewClient extends WebViewClient
{
  final SurveyDetail detail;

  SurveyWebViewClient(SurveyDetail paramSurveyDetail)
  {
    super();
    this.detail = paramSurveyDetail;
  }

  @Override
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    if (!detail.loadingDialog.isShowing()) {
      detail.loadingDialog.show();
    }
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    if (detail.loadingDialog.isShowing()) {
      detail.loadingDialog.dismiss();
    }
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // Returning true tells WebView that the app handled the URL, so this loadUrl call is what
    // actually loads the link.
    paramWebView.loadUrl(paramString);
    return true;
  }
}
