package com.zentaria.ess;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

final class AddShortCutCheckListener implements CompoundButton.OnCheckedChangeListener
{
  AddShortCutCheckListener(AddShortCut paramAddShortCut, ToggleButton paramToggleButton)
  {
    this.addShortCut = paramAddShortCut;
    this.toggleButton = paramToggleButton;
  }

  /**
   * Matches the toggle background to the checked state. The shortcut is then saved as "FL0019"/19 on
   * both check and uncheck.
   */
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (paramBoolean)
      this.toggleButton.setBackgroundResource(R.drawable.short_selected);
    else
      this.toggleButton.setBackgroundResource(R.drawable.short_add);
    AddShortCut.saveShortCut(addShortCut, "FL0019", 19);
  }
  
  final AddShortCut addShortCut;

  private final ToggleButton toggleButton;
}
