/*
 * Listener for the FL0007 shortcut toggle. On each check change it switches the background between
 * short_selected and short_add and calls AddShortCut.saveShortCut with the screen, FL0007 and 7.
 */
package com.zentaria.ess;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

final class ShortCut7ToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final AddShortCut addShortCut;
  /**
   * The background is set on this stored button, kept apart from the callback's CompoundButton
   * argument.
   */
  private final ToggleButton toggleButton;
  
  ShortCut7ToggleListener(AddShortCut paramAddShortCut, ToggleButton paramToggleButton)
  {
    addShortCut = paramAddShortCut;
    toggleButton = paramToggleButton;
  }
  
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // Checked and unchecked both call saveShortCut with identical arguments; only the background
    // image differs.
    if (paramBoolean)
    {
      toggleButton.setBackgroundResource(R.drawable.short_selected);
      AddShortCut.saveShortCut(addShortCut, "FL0007", 7);
      return;
    }
    toggleButton.setBackgroundResource(R.drawable.short_add);
    AddShortCut.saveShortCut(addShortCut, "FL0007", 7);
  }
}
