package com.zentaria.ess;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

final class ShortCutToggleListener   implements CompoundButton.OnCheckedChangeListener
{
	final AddShortCut addShortCut;
	private final ToggleButton toggleButton;

	ShortCutToggleListener(AddShortCut addShortCut, ToggleButton button)
	{
      this.addShortCut = addShortCut;
      this.toggleButton = button;
    }

	/**
	 * The background follows the check state. saveShortCut gets the same arguments whichever way
	 * the button is toggled.
	 */
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		if (isChecked)
		{
			this.toggleButton.setBackgroundResource(R.drawable.short_selected);

		}
		else
		{
			this.toggleButton.setBackgroundResource(R.drawable.short_add);
		}
		AddShortCut.saveShortCut(addShortCut, "FL0001", 1);
	}
		
}
