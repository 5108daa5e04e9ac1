/*
 * Keeps OtherIcon's progress dialog in step with page loads, and keeps every link inside the same
 * WebView.
 */
package com.zentaria.ess;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OtherIconWebViewClient extends WebViewClient
{
  OtherIconWebViewClient(OtherIcon paramOtherIcon)
  {
    this.otherIcon = paramOtherIcon;
  }

  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    // The isShowing checks mean that repeated start or finish events neither show a second dialog
    // nor dismiss one that is already closed.
    if (otherIcon.progressDialog.isShowing())
      otherIcon.progressDialog.dismiss();
  }

  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    if (!otherIcon.progressDialog.isShowing())
      otherIcon.progressDialog.show();
  }

  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // Loading the URL here and returning true makes this WebView handle each navigation itself.
    paramWebView.loadUrl(paramString);
    return true;
  }
  
  final OtherIcon otherIcon;
}
