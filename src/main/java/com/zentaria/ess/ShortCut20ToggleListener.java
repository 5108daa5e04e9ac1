package com.zentaria.ess;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * Toggle for shortcut FL0020, id 20.
 */
final class ShortCut20ToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final AddShortCut addShortCut;
  private final ToggleButton toggleButton;
  
  ShortCut20ToggleListener(AddShortCut paramAddShortCut, ToggleButton paramToggleButton)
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
      AddShortCut.saveShortCut(addShortCut, "FL0020", 20);
      return;
    }
    toggleButton.setBackgroundResource(R.drawable.short_add);
    AddShortCut.saveShortCut(addShortCut, "FL0020", 20);
  }
}
