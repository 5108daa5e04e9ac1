/*
 * Check-change listener for the FL0009 shortcut toggle. It switches the toggle between the
 * short_selected and short_add images and calls AddShortCut.saveShortCut with the owning screen,
 * FL0009 and 9.
 */
package com.zentaria.ess;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

final class ShortCut9ToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final AddShortCut addShortCut;
  /**
   * This stored button receives the background change, not the CompoundButton passed to the
   * callback.
   */
  private final ToggleButton toggleButton;
  
  ShortCut9ToggleListener(AddShortCut paramAddShortCut, ToggleButton paramToggleButton)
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
      AddShortCut.saveShortCut(addShortCut, "FL0009", 9);
      return;
    }
    toggleButton.setBackgroundResource(R.drawable.short_add);
    AddShortCut.saveShortCut(addShortCut, "FL0009", 9);
  }
}
