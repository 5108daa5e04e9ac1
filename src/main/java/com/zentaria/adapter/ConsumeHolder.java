package com.zentaria.adapter;

import android.widget.TextView;

/**
 * Caches the seven text views of one consumption row so recycled rows skip findViewById.
 */
final class ConsumeHolder {
    TextView dayOfWeekView;
    TextView dateView;
    TextView typeView;
    TextView addressView;
    TextView machineView;
    TextView amountView;
    TextView remainView;
    final ConsumeAdapter adapter;

    ConsumeHolder(ConsumeAdapter adapter){
        this.adapter = adapter;
    }
}
