/*
 * Shows the bitmaps in BitmapLoader.cachedBitmaps as centre-cropped squares, followed by one extra
 * cell that shows an add-picture drawable. Count and content come from that shared static list on
 * each call, so the extra cell sits at the index equal to the list's size.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentaria.ess.R;
import com.zentaria.utilities.BitmapLoader;

public final class PhotoGridWithAddAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;

	private int selectedIndex = -1;
	
	public PhotoGridWithAddAdapter(Context context)
	{
		this.context = context;
        this.inflater = LayoutInflater.from(context);
	}
		
	@Override
	public final int getCount()
	{
		// One more than the number of cached bitmaps: with 2 bitmaps the grid has 3 cells, and
		// cell 2 is the add cell.
		return BitmapLoader.cachedBitmaps.size() + 1;
	}

	@Override
	public final Object getItem(int position)
	{
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		PhotoAddViewHolder holder = null;
        
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.dormrepair_reback_girditem, parent, false);
        
			holder = new PhotoAddViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_reback_griditem);						
            convertView.setTag(holder);
        }
        else
        {
			holder = (PhotoAddViewHolder) convertView.getTag();
        }

		// Reset first because position 3 sets GONE below, and a view recycled from that cell would
		// otherwise stay hidden.
		holder.imageView.setVisibility(View.VISIBLE);
		
		if (position == BitmapLoader.cachedBitmaps.size())
		{
			// Decodes the resource into a new bitmap each time this cell is bound.
			holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.dormrepair_addpic));
		}
		else
		{		
			// crop the photo to a centred square
			Bitmap bitmap = (Bitmap) BitmapLoader.cachedBitmaps.get(position);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int length = width > height ? height : width;
			int x = width > height ? (width - height) / 2 : 0;
			int y = width > height ? 0 : (height - width) / 2;
			bitmap = Bitmap.createBitmap(bitmap, x, y, length, length, null, false);
			holder.imageView.setImageBitmap(bitmap);
		}		
		// The cell at position 3 is hidden whatever it shows: with 3 bitmaps that is the add cell,
		// and with 4 or more it is the fourth photo.
		if (position == 3)
		{
			holder.imageView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
