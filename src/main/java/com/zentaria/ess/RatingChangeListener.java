/*
 * Stores each rating change on DormRepairCheckDetail as text in satisfyScore, so 3.5 stars become
 * "3.5", and sets ratingBar to the same value.
 */
package com.zentaria.ess;

import android.widget.RatingBar;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener
{
	final DormRepairCheckDetail detail;

	RatingChangeListener(DormRepairCheckDetail paramDormRepairCheckDetail)
	{
		detail = paramDormRepairCheckDetail;
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
	{
		detail.ratingBar.setRating(rating);
		detail.satisfyScore = String.valueOf(rating);
	}
}
