/*
 * Click handler that dismisses the popup held in photoMenuPopup on DormRepairRequestActivity.
 */
package com.zentaria.ess;

import android.view.View;

final class RequestDismissClickListener implements android.view.View.OnClickListener
{
	final DormRepairRequestActivity activity;

	RequestDismissClickListener(DormRepairRequestActivity paramDormRepairRequestActivity)
	{
		activity = paramDormRepairRequestActivity;
	}

	@Override
	public final void onClick(View paramView)
	{
		activity.photoMenuPopup.dismiss();
	}
}
