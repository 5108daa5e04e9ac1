package com.zentaria.ess;

import android.content.DialogInterface;

final class OldCancelClickListener implements DialogInterface.OnClickListener {
  private final ESSActivityOld activity;
  
  OldCancelClickListener(ESSActivityOld activity) {
    this.activity = activity;
  }
  
  /**
   * This does nothing. The button click alone closes the dialog.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
