package com.zentaria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one check-in row so a recycled row is refilled without looking them up
 * again.
 */
final class CheckinHolder {
    TextView dayOfWeekView;
    TextView timeView;
    TextView typeView;
    ImageView validView;
    final CheckinAdapter adapter;

    CheckinHolder(CheckinAdapter adapter){
        this.adapter = adapter;
    }
}
