/*
 * Negative-button handler for the update dialog built by VersionCheckTask; its click does nothing,
 * so the dialog simply closes.
 */
package com.zentaria.task;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final VersionCheckTask owner;

    CancelClickListener(VersionCheckTask task) {
        owner = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
