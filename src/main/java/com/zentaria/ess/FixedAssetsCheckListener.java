package com.zentaria.ess;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * Toggle for the fixed-assets shortcut FL0012, id 12.
 */
final class FixedAssetsCheckListener implements
        CompoundButton.OnCheckedChangeListener {
    final AddShortCut activity;
    private final ToggleButton toggleButton;

    FixedAssetsCheckListener(AddShortCut activity, ToggleButton toggleButton) {
        this.activity = activity;
        this.toggleButton = toggleButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // The background follows the new state; the server toggles the shortcut on every change.
        if (isChecked) {
            toggleButton.setBackgroundResource(R.drawable.short_selected);
        } else {
            toggleButton.setBackgroundResource(R.drawable.short_add);
        }
        AddShortCut.saveShortCut(activity, "FL0012", 12);
    }
}
