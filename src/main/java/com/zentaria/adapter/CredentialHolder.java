package com.zentaria.adapter;

import android.widget.TextView;

/**
 * Caches the six text views of one card row; CredentialAdapter refills them on each bind.
 */
final class CredentialHolder {
    TextView cardNoView;
    TextView takeTimeView;
    TextView endTimeView;
    TextView takePlaceView;
    TextView agencyView;
    TextView typeView;
    final CredentialAdapter adapter;

    CredentialHolder(CredentialAdapter adapter){
        this.adapter = adapter;
    }

}
