/*
 * Caches the title view of one question row for QuestionAdapter.
 */
package com.zentaria.adapter;

import android.widget.TextView;

final class QuestionViewHolder 
{
	final QuestionAdapter adapter;
	
	QuestionViewHolder(QuestionAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	TextView titleText;  
}
