/*
 * On code 1, sets the ImageView in msg.obj to the bitmap cached under the loader's iconKey plus 0,
 * which is null if nothing was cached there.
 */
package com.zentaria.utilities;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class IconLoadHandler extends Handler {
  final IconLoader downloader;

  IconLoadHandler(IconLoader loader) {
    downloader = loader;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    switch (msg.what) {
    case 1:
      ((ImageView) msg.obj).setImageBitmap(downloader.owner.cache.getBitmap(downloader.iconKey + 0));
      break;
    default:
      break;
    }
  }
}
