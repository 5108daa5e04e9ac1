/*
 * Decodes an image file into a Bitmap that is shrunk by a power of two until neither side exceeds
 * 1000 pixels. The file is read twice: once to learn its size without decoding pixels, then again
 * for the real decode at the chosen sample size.
 */
package com.zentaria.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class BitmapLoader {
	public static int loadedCount = 0;
	public static boolean scaleEnabled = true;
	public static List cachedBitmaps = new ArrayList();
	public static List pendingPhotoPaths = new ArrayList();

	public static Bitmap loadScaledBitmap(String filePath) throws IOException {
		BufferedInputStream localBufferedInputStream;
		localBufferedInputStream = new BufferedInputStream(new FileInputStream(new File(filePath)));
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
		// filled in.
		BitmapFactory.decodeStream(localBufferedInputStream, null, opts);
		localBufferedInputStream.close();
		// halve the size until both dimensions fit within 1000 px
		int n = 0;
		while ((opts.outWidth >> n > 1000) || (opts.outHeight >> n > 1000)) n++;
		// A new stream is needed because the bounds pass consumed and closed the first one.
		BufferedInputStream localBufferedInputStream2 = new BufferedInputStream(new FileInputStream(new File(filePath)));
		// Worked example: for 3000x2000 the loop ends at n=2 (750x500), so inSampleSize is 4 and
		// the decoder returns roughly 750x500.
		opts.inSampleSize = (int) Math.pow(2.0, n);
		opts.inJustDecodeBounds = false;
		// Returns null if the file's data cannot be decoded as an image.
		Bitmap localBitmap = BitmapFactory.decodeStream(localBufferedInputStream2, null, opts);
		localBufferedInputStream2.close();
		return localBitmap;
	}
}
