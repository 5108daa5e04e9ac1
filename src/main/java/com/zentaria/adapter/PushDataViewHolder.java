/*
 * Caches the five text views of one push-data row so PushDataAdapter can refill them without new
 * lookups.
 */
package com.zentaria.adapter;

import android.widget.TextView;

final class PushDataViewHolder {
	
	final PushDataAdapter adapter;
	
	PushDataViewHolder(PushDataAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	TextView typeText;
	TextView contentText;
	TextView idText;
	TextView paraText;
	TextView urlText;
	
}
