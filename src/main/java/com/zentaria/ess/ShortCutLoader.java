package com.zentaria.ess;

import android.os.Message;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ShortCutLoader implements Runnable {
  private final ESSActivity activity;
  private Message message;
  ShortCutLoader(ESSActivity activity) {
    this.activity = activity;
    // The Message is created once per loader, so each instance should be run only once.
    this.message = new Message();
  }
  
  public final void run() {
    List<NameValuePair> pairs = new ArrayList();
    pairs.add(new BasicNameValuePair("method", "Sys_Get_UserShortCutNew"));
    pairs.add(new BasicNameValuePair("empno", ""));
    pairs.add(new BasicNameValuePair("VersionType", "A"));
    pairs.add(new BasicNameValuePair("AppVersion", activity.versionName));
    try {
      String string = DesTool.decrypt(new RequestBuilder().request(pairs));
      // The reply is cached under "ShortCut" even when it is empty.
      activity.cache.putString("ShortCut", string);
      // what is always 6. obj carries the reply only when it is non-empty.
      if (string.length() > 0) {
        message.what = 6;
        message.obj = string;
      } else {
        message.what = 6;
      }
      activity.handler.sendMessage(message);
    } catch (Exception exception) {
      exception.printStackTrace();
      // Message 6 is also sent on failure, so the pager is rebuilt anyway.
      message.what = 6;
      activity.handler.sendMessage(message);
    } 
  }
}
