/*
 * Button handler that clears the cache through PersonalSetting.clearCache, closes the dialog and
 * shows a short toast.
 */
package com.zentaria.ess;

import android.content.DialogInterface;
import android.widget.Toast;

final class PersonalSettingClearListener implements  android.content.DialogInterface.OnClickListener
{
  PersonalSettingClearListener(PersonalSetting paramPersonalSetting)
  {
    this.setting = paramPersonalSetting;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	  PersonalSetting.clearCache(setting);
    paramDialogInterface.cancel();
    // The toast is shown without checking any result from clearCache.
    Toast.makeText(setting, "清除成功", Toast.LENGTH_SHORT).show();
  }
  
  final PersonalSetting setting;
}
