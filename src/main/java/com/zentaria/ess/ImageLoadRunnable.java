package com.zentaria.ess;

import android.graphics.Bitmap;
import android.os.Message;

import com.zentaria.utilities.BitmapLoader;
import com.zentaria.utilities.ImageFileUtils;

import java.io.IOException;

final class ImageLoadRunnable implements Runnable {
  private final DormRepairRequestActivity activity;
  
  ImageLoadRunnable(DormRepairRequestActivity activity) {
    this.activity = activity;
  }
  
  // Loads the pending images one at a time until all are loaded; a failed load clears the refresh
  // flag and ends the run.
  public final void run() {
    // Each pass loads the image at index loadedCount.
    while (activity.needRefresh) {
      // The index has reached the list size, so nothing is pending. Message 1 is still sent so the
      // UI refreshes.
      if (BitmapLoader.loadedCount == BitmapLoader.pendingPhotoPaths.size()) {
        Message message = new Message();
        message.what = 1;
        activity.uiHandler.sendMessage(message);
        break;
      }
      try {
        String path = (String) BitmapLoader.pendingPhotoPaths.get(BitmapLoader.loadedCount);
        Bitmap bitmap = BitmapLoader.loadScaledBitmap(path);
        BitmapLoader.cachedBitmaps.add(bitmap);
        // The saved name is the text between the last '/' and the last '.', e.g. "/a/b/img.jpg"
        // gives "img". The path must have a '.' after its last '/'.
        String imageName = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
        ImageFileUtils.saveImage(bitmap, imageName+"");
        // The index advances only after a successful load and save. On IOException the same path
        // is tried on the next run.
        BitmapLoader.loadedCount++;
        Message message = new Message();
        message.what = 1;
        activity.uiHandler.sendMessage(message);
      } catch (IOException e) {
        e.printStackTrace();
        activity.needRefresh = false;
      }
    }
  }
}
