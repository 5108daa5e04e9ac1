/*
 * Caches the five text views of one reward row so RewardAdapter can refill them without new
 * lookups.
 */
package com.zentaria.adapter;

import android.widget.TextView;

final class RewardViewHolder 
{
	final RewardAdapter adapter;
	
	RewardViewHolder(RewardAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	TextView idText;
	TextView typeText;  
	TextView countText;
	TextView dateText;
	TextView remarkText;
}
