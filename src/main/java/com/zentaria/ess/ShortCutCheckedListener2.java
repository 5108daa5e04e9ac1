package com.zentaria.ess;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * Changes the background to match the toggle state. It then calls saveShortCut with "FL0011" and 11
 * on every change, whether the toggle is on or off.
 */
final class ShortCutCheckedListener2 implements CompoundButton.OnCheckedChangeListener {
	private final ToggleButton toggle;
	final AddShortCut shortCut;

	ShortCutCheckedListener2(AddShortCut addShortCut, ToggleButton toggleButton) {
		shortCut = addShortCut;
		toggle = toggleButton;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked)
			toggle.setBackgroundResource(R.drawable.short_selected);
		else
			toggle.setBackgroundResource(R.drawable.short_add);
		AddShortCut.saveShortCut(shortCut, "FL0011", 11);
	}
}
