/*
 * Holds the image view of one PhotoGridAdapter cell for reuse.
 */
package com.zentaria.adapter;

import android.widget.ImageView;

public final class PhotoGridViewHolder 
{
	final PhotoGridAdapter owner;
	
	public PhotoGridViewHolder(PhotoGridAdapter owner)
	{
		this.owner = owner;
	}
	
	public ImageView imageView;
}
