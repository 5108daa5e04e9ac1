/*
 * Positive-button handler for the update dialog; it opens the owning task's file path with a VIEW
 * intent through the owner's context.
 */
package com.zentaria.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateClickListener implements DialogInterface.OnClickListener {

    final VersionCheckTask owner;

    UpdateClickListener(VersionCheckTask task) {
        owner = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // filePath is filled from FILEPATH before the dialog is built, so it is set when this
        // runs.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(owner.filePath));
        owner.context.startActivity(intent);
    }
}
