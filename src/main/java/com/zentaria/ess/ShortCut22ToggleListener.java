/*
 * Listens for check changes on the FL0022 shortcut toggle. It sets the background to
 * short_selected or short_add and passes the AddShortCut screen, FL0022 and 22 to the static
 * saveShortCut.
 */
package com.zentaria.ess;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

final class ShortCut22ToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final AddShortCut addShortCut;
  /**
   * The background is set on this stored button, not on the CompoundButton argument of the
   * callback.
   */
  private final ToggleButton toggleButton;
  
  ShortCut22ToggleListener(AddShortCut paramAddShortCut, ToggleButton paramToggleButton)
  {
    addShortCut = paramAddShortCut;
    toggleButton = paramToggleButton;
  }
  
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // Both branches pass the same code and id to saveShortCut; the checked flag only picks the
    // background.
    if (paramBoolean)
    {
      toggleButton.setBackgroundResource(R.drawable.short_selected);
      AddShortCut.saveShortCut(addShortCut, "FL0022", 22);
      return;
    }
    toggleButton.setBackgroundResource(R.drawable.short_add);
    AddShortCut.saveShortCut(addShortCut, "FL0022", 22);
  }
}
