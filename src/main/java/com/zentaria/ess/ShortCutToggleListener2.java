package com.zentaria.ess;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

final class ShortCutToggleListener2 implements CompoundButton.OnCheckedChangeListener {
	private final AddShortCut activity;
	private final ToggleButton toggleButton;

	ShortCutToggleListener2(AddShortCut activity, ToggleButton toggleButton) {
		this.activity = activity;
		this.toggleButton = toggleButton;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		// Only the background follows the checked state.
		if (isChecked) {
			toggleButton.setBackgroundResource(R.drawable.short_selected);
		} else {
			toggleButton.setBackgroundResource(R.drawable.short_add);
		}
		// saveShortCut is called with the same arguments whether the button was checked or unchecked.
		AddShortCut.saveShortCut(activity, "FL0016", 16);
	}
}
