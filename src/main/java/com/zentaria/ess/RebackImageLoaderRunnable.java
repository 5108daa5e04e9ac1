package com.zentaria.ess;

import android.graphics.Bitmap;
import android.os.Message;

import java.io.IOException;

import com.zentaria.utilities.BitmapLoader;
import com.zentaria.utilities.ImageFileUtils;

final class RebackImageLoaderRunnable implements Runnable
{
	final DormRepairReback reback;

	RebackImageLoaderRunnable(DormRepairReback paramDormRepairReback)
	{
		reback = paramDormRepairReback;
	}

	@Override
	public final void run()
	{

		// Loads pending images one at a time, indexed by loadedCount, until all are done or
		// needReload turns false.
		while (true)
		{
			if (!reback.needReload)
				return;
			// Index equal to list size means every image is loaded; a final what 1 is sent.
			if (BitmapLoader.loadedCount == BitmapLoader.pendingPhotoPaths.size())
			{
				Message message = new Message();
				message.what = 1;
				reback.uiHandler.sendMessage(message);
				return;
			}
			try
			{
				String str = (String) BitmapLoader.pendingPhotoPaths.get(BitmapLoader.loadedCount);
				
				Bitmap tempBitmap = BitmapLoader.loadScaledBitmap(str);
				BitmapLoader.cachedBitmaps.add(tempBitmap);
				// The file name is the text between the last "/" and the last ".", e.g.
				// "/a/b/photo.jpg" gives "photo".
				ImageFileUtils.saveImage(tempBitmap, ""+ str.substring(str.lastIndexOf("/") + 1,str.lastIndexOf(".")));
				
				// Advances only after a successful save; an IOException ends this run, and the next
				// run retries the same path.
				BitmapLoader.loadedCount++;
				
				Message message = new Message();
				message.what = 1;
				reback.uiHandler.sendMessage(message);
			}
			catch (IOException ioex)
			{
				ioex.printStackTrace();
				reback.needReload = false;
			}
		}
	}
}
