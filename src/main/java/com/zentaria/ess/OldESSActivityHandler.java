package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zentaria.utilities.AppPrefs;

final class OldESSActivityHandler extends Handler {
  private final ESSActivityOld activity;
  
  OldESSActivityHandler(ESSActivityOld activity) {
    this.activity = activity;
  }
  
  public final void handleMessage(Message message) {
    super.handleMessage(message);
    Log.i("ESSActivity", String.valueOf(activity.handler) + "更新textview中.....");
    // Only what 1 is handled here. Every other value is ignored.
    switch (message.what) {
      case 1:
        // An empty count and "0" both mean there is no unread news. Otherwise the badge shows the
        // stored count as it is.
        if (AppPrefs.getNewsCount(activity.getApplicationContext()).equals("") || AppPrefs.getNewsCount(activity.getApplicationContext()).equals("0")) {
        	activity.newsCountText.setText(R.string.no_news);
        	activity.newsBadge.hide();
        } else {
          activity.newsCountText.setText(R.string.unread_news);
          activity.newsBadge.setText(AppPrefs.getNewsCount(activity.getApplicationContext()));
          activity.newsBadge.show();
        } 
        break;
    } 
  }
}
