/*
 * Loads one photo per loop pass, starting at the shared BitmapLoader.loadedCount index and running
 * while activity.needReload is true. After each pass it sends a what 1 message to
 * activity.messageHandler, which RepairRequestHandler turns into a grid refresh.
 */
package com.zentaria.ess;

import android.graphics.Bitmap;
import android.os.Message;

import com.zentaria.utilities.BitmapLoader;
import com.zentaria.utilities.ImageFileUtils;

import java.io.IOException;

/**
 * SZDormRepairRequestActivity's twin of ImageLoadRunnable: loads the pending photos into
 * BitmapLoader.cachedBitmaps, keeps a copy of each on disk and tells the grid to refresh.
 */
final class RefreshDataRunnable implements Runnable {
  private final SZDormRepairRequestActivity activity;

  RefreshDataRunnable(SZDormRepairRequestActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    while (activity.needReload) {
      // With 3 paths, the pass that finds loadedCount at 3 sends a last refresh and stops. An
      // empty path list stops on the first pass.
      if (BitmapLoader.loadedCount == BitmapLoader.pendingPhotoPaths.size()) {
        Message message = new Message();
        message.what = 1;
        activity.messageHandler.sendMessage(message);
        break;
      }
      try {
        String path = (String) BitmapLoader.pendingPhotoPaths.get(BitmapLoader.loadedCount);
        Bitmap bitmap = BitmapLoader.loadScaledBitmap(path);
        BitmapLoader.cachedBitmaps.add(bitmap);
        // Takes the text between the last slash and the last dot as the saved file name. For
        // example, "/photos/a1.jpg" gives "a1".
        String imageName = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
        ImageFileUtils.saveImage(bitmap, imageName);
        BitmapLoader.loadedCount++;
        Message message = new Message();
        message.what = 1;
        activity.messageHandler.sendMessage(message);
      } catch (IOException e) {
        e.printStackTrace();
        // The index still advances after a failure so the same path is not read again. needReload
        // is then cleared, which ends the loop and leaves any later paths unloaded.
        BitmapLoader.loadedCount++;
        Message message = new Message();
        message.what = 1;
        activity.messageHandler.sendMessage(message);
        activity.needReload = false;
      }
    }
  }
}
