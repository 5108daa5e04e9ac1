/*
 * Toggle listener for one shortcut: checking shows the selected background and unchecking shows
 * the add background. In both states it calls saveShortCut with FL0010 and 10, leaving what to
 * store to AddShortCut.
 */
package com.zentaria.ess;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

final class ShortCutCheckedListener3 implements
        CompoundButton.OnCheckedChangeListener {
    final AddShortCut activity;
    private final ToggleButton toggleButton;

    ShortCutCheckedListener3(AddShortCut activity, ToggleButton toggleButton) {
        this.activity = activity;
        this.toggleButton = toggleButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if (isChecked) {
            toggleButton.setBackgroundResource(R.drawable.short_selected);
        } else {
            toggleButton.setBackgroundResource(R.drawable.short_add);
        }
        AddShortCut.saveShortCut(activity, "FL0010", 10);
    }
}
