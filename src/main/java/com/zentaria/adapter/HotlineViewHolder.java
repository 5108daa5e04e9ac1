/*
 * Caches one hotline row's three text views and phone icon for HotlineAdapter to reuse.
 */
package com.zentaria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class HotlineViewHolder {
	public HotlineViewHolder(HotlineAdapter owner){
		this.owner = owner;
	}
	final HotlineAdapter owner;
	
	
	TextView nameView ;
	TextView numberView ;
	TextView timeView ;
	ImageView phoneIcon ;
}
