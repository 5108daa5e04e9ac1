/*
 * Worker thread that turns Base64 text into a Bitmap and reports it under code 47 to the Context,
 * which must implement ResultListener. The callback runs on this thread, not the UI thread.
 */
package com.zentaria.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.zentaria.ess.ResultListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ImageDecoder extends Thread {

    private Context context;

    private String base64Data;

    public ImageDecoder(Context context, String base64Data) {
        this.context = context;
        this.base64Data = base64Data;
    }

    @Override
    public final void run() {
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(
                    Base64.decode(base64Data, Base64.DEFAULT));
            Bitmap bitmap = null;
            // For a ByteArrayInputStream, available() is the full decoded length, so photo is
            // sized to hold every byte.
            int length = inputStream.available();
            byte[] photo = new byte[length];
            byte[] buf = new byte[512];
            if (length != -1) {
                int total = 0;
                int readchars;
                // Copies in 512-byte chunks; for 1300 bytes the reads return 512, 512 and 276,
                // leaving total at 1300.
                while ((readchars = inputStream.read(buf)) > 0) {
                    System.arraycopy(buf, 0, photo, total, readchars);
                    total += readchars;
                }
                bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
                // The bitmap is decoded first, but a short read still throws, and the listener
                // then gets null instead of the list.
                if (total != length)
                    throw new IOException("Only read" + total + "bytes");
            }
            // The list holds one element, which is null if BitmapFactory could not decode the
            // bytes.
            List<Bitmap> bts = new ArrayList<Bitmap>();
            bts.add(bitmap);
            ((ResultListener) context).onListResult((ArrayList) bts, 47);
        } catch (IOException e) {
            ((ResultListener) context).onListResult(null, 47);
            Log.e("IOException", e.toString());
        } catch (Exception e) {
            ((ResultListener) context).onListResult(null, 47);
            e.printStackTrace();
        }
    }
}
