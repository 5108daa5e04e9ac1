package com.zentaria.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views plus the Bitmap decoded for it, so a recycled row is refilled without new
 * lookups.
 */
final class ChumHolder {
    ImageView photoView;
    TextView numView;
    TextView nameView;

    TextView phoneView;
    Bitmap photo;
    final ChumAdapter adapter;

    ChumHolder(ChumAdapter adapter){
        this.adapter = adapter;
    }
}
