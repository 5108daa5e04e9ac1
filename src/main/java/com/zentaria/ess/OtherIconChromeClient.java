/*
 * Connects file inputs on pages in OtherIcon's WebView to a chooser activity. The page's callback
 * waits on OtherIcon.filePathCallback until the result comes back under request code 1.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class OtherIconChromeClient extends WebChromeClient
{
  OtherIconChromeClient(OtherIcon paramOtherIcon)
  {
    this.otherIcon = paramOtherIcon;
  }

  /**
   * Adds nothing to the default alert handling.
   */
  public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    return super.onJsAlert(paramWebView, paramString1, paramString2, paramJsResult);
  }

  /**
   * The one- and three-argument overloads both lead to the two-argument form. Here the accept type
   * defaults to an empty string, and the three-argument form drops its last argument.
   */
  public final void openFileChooser(ValueCallback<Uri> paramValueCallback)
  {
    openFileChooser(paramValueCallback, "");
  }

  public final void openFileChooser(ValueCallback<Uri> paramValueCallback, String paramString)
  {
    // Only one chooser runs at a time: while a callback is still stored, later requests are
    // ignored until filePathCallback is set back to null.
    if (otherIcon.filePathCallback == null)
    {
      otherIcon.filePathCallback = paramValueCallback;
      Intent localIntent = otherIcon.buildChooserIntent();
      otherIcon.startActivityForResult(localIntent, 1);
    }
  }

  public final void openFileChooser(ValueCallback<Uri> paramValueCallback, String paramString1, String paramString2)
  {
    openFileChooser(paramValueCallback, paramString1);
  }
  
  final OtherIcon otherIcon;
}
