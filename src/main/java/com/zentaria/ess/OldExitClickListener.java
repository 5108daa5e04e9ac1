package com.zentaria.ess;

import android.content.DialogInterface;

final class OldExitClickListener implements DialogInterface.OnClickListener {
  private final ESSActivityOld activity;
  
  OldExitClickListener(ESSActivityOld activity) {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	  // This only finishes the activity. No service or notification is touched.
	  activity.finish();
  }
}
