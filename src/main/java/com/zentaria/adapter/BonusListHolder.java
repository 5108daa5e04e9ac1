package com.zentaria.adapter;

import android.widget.ListView;

/**
 * Caches the inner ListView of a bonus row so recycled rows skip findViewById.
 */
final class BonusListHolder {
    ListView list;
    final BonusListAdapter adapter;

    BonusListHolder(BonusListAdapter adapter) {
        this.adapter = adapter;
    }
}
