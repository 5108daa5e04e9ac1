package com.zentaria.ess;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
  private final ESSActivity activity;
  
  CancelClickListener(ESSActivity activity) {
    this.activity = activity;
  }
  
  /**
   * This does nothing. The button click alone closes the dialog.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
