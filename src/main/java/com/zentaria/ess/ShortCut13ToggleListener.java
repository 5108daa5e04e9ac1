package com.zentaria.ess;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * Toggle for shortcut FL0013, id 13.
 */
final class ShortCut13ToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final AddShortCut addShortCut;
  private final ToggleButton toggleButton;
  
  ShortCut13ToggleListener(AddShortCut paramAddShortCut, ToggleButton paramToggleButton)
  {
    addShortCut = paramAddShortCut;
    toggleButton = paramToggleButton;
  }
  
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // Both states call saveShortCut with the same code and id; only the button background
    // depends on the checked state.
    if (paramBoolean)
    {
      toggleButton.setBackgroundResource(R.drawable.short_selected);
      AddShortCut.saveShortCut(addShortCut, "FL0013", 13);
      return;
    }
    toggleButton.setBackgroundResource(R.drawable.short_add);
    AddShortCut.saveShortCut(addShortCut, "FL0013", 13);
  }
}
