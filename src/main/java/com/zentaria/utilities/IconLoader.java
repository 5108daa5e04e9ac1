/*
 * Downloads a function icon's bitmaps on a background thread, stores them through the builder's
 * cache and tells the UI side to show the first one. run splits iconUrls on commas and fetches
 * each address with a GET and 30-second connect and read timeouts, keeping one slot per address.
 * Each decoded bitmap is stored as iconKey plus its index, and then a single message with what 1
 * and the ImageView goes to IconLoadHandler.
 */
package com.zentaria.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

final class IconLoader implements Runnable {
  final FunctionPageBuilder owner;
  Handler handler;

  String iconKey;
  String iconUrls;
  ImageView iconView;
  Message message;

  public IconLoader(FunctionPageBuilder owner, String key, String url, ImageView icon) {
    this.owner = owner;
    // Built in the constructor, so the handler belongs to the looper of the thread that creates
    // the loader, and the ImageView update runs there.
    handler = new IconLoadHandler(this);
    iconKey = key;
    iconUrls = url;
    iconView = icon;
    // One Message per loader, sent once at the end of run, so each instance is meant to run once.
    message = new Message();
  }

  @Override
  public void run() {
    String[] iconUrlArray = iconUrls.split(",");
    ArrayList<Bitmap> icons = new ArrayList<Bitmap>();
    int i;
    for (i = 0; i < iconUrlArray.length; i++) {
      HttpURLConnection httpUrlConn = null;
      URL url;
      InputStream input = null;
      Bitmap icon = null;
      try {

        url = new URL(iconUrlArray[i]);

        httpUrlConn = (HttpURLConnection) url.openConnection();
        httpUrlConn.setRequestMethod("GET");
        httpUrlConn.setConnectTimeout(30000);
        httpUrlConn.setReadTimeout(30000);

        input = httpUrlConn.getInputStream();
        // A failed address leaves a null at its index, so later icons keep their own indexes.
        icon = BitmapFactory.decodeStream(input);
      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (input != null) {
          try {
            input.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        if (httpUrlConn != null) {
          httpUrlConn.disconnect();
        }
      }
      icons.add(icon);
    }
    // Null slots are skipped, so a failed download leaves whatever was already cached at that key.
    for (i = 0; i < icons.size(); ++i) {
      if (icons.get(i) != null) {
        owner.cache.putBitmap(iconKey + i, icons.get(i));
      }
    }
    message.what = 1;
    message.obj = iconView;
    handler.sendMessage(message);
  }
}
