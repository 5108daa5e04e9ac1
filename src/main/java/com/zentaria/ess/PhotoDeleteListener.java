/*
 * Removes the photo currently shown from the viewer's parallel lists and refreshes the pager.
 */
package com.zentaria.ess;

import android.view.View;

import com.zentaria.utilities.BitmapLoader;
import com.zentaria.utilities.ImageFileUtils;

final class PhotoDeleteListener implements View.OnClickListener
{
  PhotoDeleteListener(PhotoActivity paramPhotoActivity)
  {
    this.activity = paramPhotoActivity;
  }

  public final void onClick(View paramView)
  {
    // Deleting the last page resets the shared BitmapLoader lists, its count and the image cache,
    // then closes the viewer rather than showing an empty pager.
    if (this.activity.pageViews.size() == 1)
    {
      BitmapLoader.cachedBitmaps.clear();
      BitmapLoader.pendingPhotoPaths.clear();
      BitmapLoader.loadedCount = 0;
      ImageFileUtils.clearImageCache();
      this.activity.finish();
      return;
    }
    // Takes the file name between the last slash and the last dot, so a/b/c.JPEG gives c. The name
    // is queued in thumbnails, so PhotoSaveListener later deletes c.JPEG.
    String str = ((String)this.activity.paths.get(this.activity.index)).substring(1 + ((String)this.activity.paths.get(this.activity.index)).lastIndexOf("/"), ((String)this.activity.paths.get(this.activity.index)).lastIndexOf("."));
    this.activity.bitmaps.remove(this.activity.index);
    this.activity.paths.remove(this.activity.index);
    this.activity.thumbnails.add(str);
    this.activity.position = (-1 + this.activity.position);
    // The views are dropped and the adapter gets the shortened list. Its getItemPosition of
    // POSITION_NONE then makes the pager rebuild each page.
    this.activity.pager.removeAllViews();
    this.activity.pageViews.remove(this.activity.index);
    this.activity.pagerAdapter.setItems(this.activity.pageViews);
    this.activity.pagerAdapter.notifyDataSetChanged();
  }
  
  final PhotoActivity activity;
}
