package com.zentaria.ess;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zentaria.service.AppUnreadCount;

final class ExitAppListener implements DialogInterface.OnClickListener {
  private final ESSActivity activity;
  
  ExitAppListener(ESSActivity activity) {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
	Intent intent = new Intent(activity, AppUnreadCount.class);
    activity.stopService(intent);
    activity.finish();
  }
}
