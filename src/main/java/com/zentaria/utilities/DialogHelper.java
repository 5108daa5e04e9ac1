/*
 * Creates a cancellable loading dialog that stays open on outside touches, replaces its content
 * with a custom layout, and loops a frame animation on its image.
 */
package com.zentaria.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.zentaria.ess.R;

public final class DialogHelper {

    /**
     * 得到自定义的progressDialog
     * 
     * @return a instance of {@link SafeProgressDialog}
     */
    public static ProgressDialog createLoadingDialog(Context context) {
        ProgressDialog progressDialog = new SafeProgressDialog(context);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Called after show(), so this layout replaces the content the dialog installs when it is
        // shown.
        progressDialog.setContentView(R.layout.dialog_cell);
        ImageView animIcon = (ImageView) progressDialog.findViewById(R.id.img);
        animIcon.setBackgroundResource(R.anim.dialog_anim);
        AnimationDrawable ad = (AnimationDrawable) animIcon.getBackground();
        ad.setOneShot(false);
        // Starting through post defers start() until the view is attached, which is when a frame
        // animation can run.
        animIcon.post(new AnimationStarter(ad));
        return progressDialog;
    }

}
