/*
 * Listener for the answer dialog's confirm button; its empty onClick leaves the button's own
 * dismissal as the only effect.
 */
package com.zentaria.utilities;

import android.content.DialogInterface;

final class AlertDismissListener implements DialogInterface.OnClickListener {
  final CommonQuestionHandler owner;

  AlertDismissListener(CommonQuestionHandler handler) {
    owner = handler;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
