/*
 * Applies the viewer's edits to the shared BitmapLoader state. Each name that the delete handler
 * queued in thumbnails is removed as name.JPEG, and then the viewer closes.
 */
package com.zentaria.ess;

import android.view.View;

import com.zentaria.utilities.BitmapLoader;
import com.zentaria.utilities.ImageFileUtils;

final class PhotoSaveListener implements View.OnClickListener
{
  PhotoSaveListener(PhotoActivity paramPhotoActivity)
  {
    this.activity = paramPhotoActivity;
  }

  public final void onClick(View paramView)
  {
    // The same list objects are assigned, not copies, so BitmapLoader and the activity share them
    // afterwards.
    BitmapLoader.cachedBitmaps = this.activity.bitmaps;
    BitmapLoader.pendingPhotoPaths = this.activity.paths;
    BitmapLoader.loadedCount = this.activity.position;
    for (int i = 0; i < this.activity.thumbnails.size(); i++)
      ImageFileUtils.deleteImage((String)this.activity.thumbnails.get(i) + ".JPEG");
    this.activity.finish();
  }
  
  final PhotoActivity activity;
}
