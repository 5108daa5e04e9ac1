/*
 * Closes the photo viewer without touching the shared BitmapLoader state, which the save and
 * delete handlers change.
 */
package com.zentaria.ess;

import android.view.View;

final class PhotoCloseListener implements View.OnClickListener
{
  PhotoCloseListener(PhotoActivity paramPhotoActivity)
  {
    this.activity = paramPhotoActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
  
  final PhotoActivity activity;
}
