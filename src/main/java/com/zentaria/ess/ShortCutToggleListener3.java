/*
 * Toggle listener for one shortcut button on AddShortCut. It swaps the button's background between
 * the selected and add drawables to match the checked state. It then calls
 * AddShortCut.saveShortCut with the fixed code and number for this toggle.
 */
package com.zentaria.ess;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

final class ShortCutToggleListener3 implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final AddShortCut activity;
	private final ToggleButton toggle;

	ShortCutToggleListener3(AddShortCut acty, ToggleButton toggle) {
		this.activity = acty;
		this.toggle = toggle;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked)
			toggle.setBackgroundResource(R.drawable.short_selected);
		else
			toggle.setBackgroundResource(R.drawable.short_add);

		// Saves on every change, whether the toggle is turned on or off.
		AddShortCut.saveShortCut(activity, "FL0025", 25);
	}
}
