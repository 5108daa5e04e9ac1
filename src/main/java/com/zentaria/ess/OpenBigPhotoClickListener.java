/*
 * Click handler that opens DormRepairBigPhoto for one photo. It passes POSITION as the list
 * position plus 3, so position 0 becomes 3 and position 2 becomes 5.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.view.View;

final class OpenBigPhotoClickListener implements View.OnClickListener {
    final SZDormRepairCheckDetail activity;
    private final int position;

    OpenBigPhotoClickListener(SZDormRepairCheckDetail activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, DormRepairBigPhoto.class);
        intent.putExtra("POSITION", position + 3);
        activity.startActivity(intent);
    }
}
