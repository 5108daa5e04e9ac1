/*
 * Holds the single image view of a PhotoGridWithAddAdapter grid cell for reuse.
 */
package com.zentaria.adapter;

import android.widget.ImageView;

public final class PhotoAddViewHolder 
{
	final PhotoGridWithAddAdapter owner;
	
	public PhotoAddViewHolder(PhotoGridWithAddAdapter owner)
	{
		this.owner = owner;
	}
	
	public ImageView imageView;
}
