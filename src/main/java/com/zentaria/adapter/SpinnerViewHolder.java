/*
 * Holds the two text views of one SpinnerAdapter row for reuse.
 */
package com.zentaria.adapter;

import android.widget.TextView;

final class SpinnerViewHolder
{
	final SpinnerAdapter owner;
	
	SpinnerViewHolder(SpinnerAdapter owner)
	{
		this.owner = owner;
	}
	
	TextView idView; 
	TextView nameView; 
}
