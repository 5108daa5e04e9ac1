/*
 * Turns a list of Drawables into Gallery cells for the AppStoreActivity. Each call to getView
 * builds a new ImageView, sizes it from the screen width and uses the item at that position as its
 * background, so convertView is not reused. Items must be Drawables, because getView casts each
 * one.
 */
package com.zentaria.ess;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

final class GalleryImageAdapter extends BaseAdapter {
	final AppStoreActivity activity;
    private Context context;
    private ArrayList items;

    public GalleryImageAdapter(AppStoreActivity activity,Context context, ArrayList items) {
    	this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override 
    public final View getView(int position, View convertView, ViewGroup parent) {		
    	// Width is half the screen minus 5 pixels and height is 1.4 times that, truncated: a
    	// 1080-pixel-wide screen gives 535 by 749.
    	int width = AppStoreActivity.getScreenWidth(activity) / 2 - 5;
        ImageView imageView = new ImageView(activity);
        Gallery.LayoutParams lp = new Gallery.LayoutParams(
        		Gallery.LayoutParams.WRAP_CONTENT,
        		Gallery.LayoutParams.WRAP_CONTENT);
        lp.width = width;
        lp.height = (int) (width * 1.4);
        imageView.setLayoutParams(lp);
        // The cast fails with a ClassCastException if the list holds anything other than a
        // Drawable.
        imageView.setBackgroundDrawable((Drawable) items.get(position));
        return imageView;
    }
}
