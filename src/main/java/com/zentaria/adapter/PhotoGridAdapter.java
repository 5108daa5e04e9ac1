/*
 * Shows the bitmaps in BitmapLoader.cachedBitmaps as a grid, one cell per cached bitmap, each
 * centre-cropped to a square. The adapter keeps no list of its own. Count and content are read
 * from that shared static list on every call, so changes to it show up the next time the widget
 * queries the adapter.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentaria.ess.R;
import com.zentaria.utilities.BitmapLoader;

public final class PhotoGridAdapter extends BaseAdapter
{
	Context context;
	private LayoutInflater inflater;
	private int position = 0;
	
	public PhotoGridAdapter(Context context)
	{
		this.context = context;
        this.inflater = LayoutInflater.from(context);
	}
		
	@Override
	public final int getCount()
	{
		return BitmapLoader.cachedBitmaps.size();
	}

	@Override
	public final Object getItem(int position)
	{
		// No item object is exposed; callers get null for every position.
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		PhotoGridViewHolder holder = null;
        
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.dormrepair_reback_girditem, parent, false);
        
			holder = new PhotoGridViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_reback_griditem);						
            convertView.setTag(holder);
        }
        else
        {
			holder = (PhotoGridViewHolder) convertView.getTag();
        }

		// Binding is skipped for the position equal to the size of BitmapLoader.pendingPhotoPaths;
		// every other position crops and shows its cached bitmap.
		if (position != BitmapLoader.pendingPhotoPaths.size())
		{		
			// crop the photo to a centred square
			Bitmap bitmap = (Bitmap) BitmapLoader.cachedBitmaps.get(position);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Example: a 400x300 bitmap gives length 300, x 50 and y 0, keeping the middle
			// 300x300; a 300x400 bitmap gives x 0 and y 50.
			int length = width > height ? height : width;
			int x = width > height ? (width - height) / 2 : 0;
			int y = width > height ? 0 : (height - width) / 2;
			bitmap = Bitmap.createBitmap(bitmap, x, y, length, length, null, false);
			holder.imageView.setImageBitmap(bitmap);
		}		
		
		return convertView;
	}
}
