/*
 * Button handler that only cancels the dialog. The PersonalSetting reference it holds is not used
 * when clicked.
 */
package com.zentaria.ess;

import android.content.DialogInterface;

final class PersonalSettingCancelListener implements android.content.DialogInterface.OnClickListener
{
  PersonalSettingCancelListener(PersonalSetting paramPersonalSetting)
  {
    this.personalSetting = paramPersonalSetting;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
  
  final PersonalSetting personalSetting;
}
