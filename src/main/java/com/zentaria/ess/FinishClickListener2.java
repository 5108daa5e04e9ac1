/*
 * Click handler that closes the card-loss log screen by finishing its activity.
 */
package com.zentaria.ess;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    final ReportLossCardLog activity;

    FinishClickListener2(ReportLossCardLog activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
