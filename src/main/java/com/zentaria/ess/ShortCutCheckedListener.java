/*
 * Swaps the shortcut toggle's background between short_selected when checked and short_add when
 * unchecked. It then calls AddShortCut.saveShortCut with key FL0018 and 18.
 */
package com.zentaria.ess;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

final class ShortCutCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final AddShortCut cut;
	private final ToggleButton shortCutToggle;

	ShortCutCheckedListener(AddShortCut paramAddShortCut, ToggleButton paramToggleButton)
	{
		cut = paramAddShortCut;
		shortCutToggle = paramToggleButton;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			shortCutToggle.setBackgroundResource(R.drawable.short_selected);
		}
		else
		{
			shortCutToggle.setBackgroundResource(R.drawable.short_add);
		}
		// The save runs in both branches, so unchecking also goes through saveShortCut.
		AddShortCut.saveShortCut(cut, "FL0018", 18);
	}
}
