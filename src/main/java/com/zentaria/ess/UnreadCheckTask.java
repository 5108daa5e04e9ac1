package com.zentaria.ess;

import android.os.Message;

import com.zentaria.utilities.AppPrefs;

import java.util.TimerTask;

final class UnreadCheckTask extends TimerTask {
  private final ESSActivity activity;
  
  UnreadCheckTask(ESSActivity activity) {
    this.activity = activity;
  }
  
  public final void run() {
    boolean autoLogin = AppPrefs.isAutoLogin(activity.getApplicationContext());
    // The non-short-circuit | evaluates both sides. Message 1 is sent when loginEmpNo is non-empty
    // or auto-login is on.
    if (!AppPrefs.loginEmpNo.equals("") | autoLogin) {
      Message message = new Message();
      message.what = 1;
      activity.handler.sendMessage(message);
    } 
  }
}
