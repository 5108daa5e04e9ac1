/*
 * Click handler that dismisses the popup held in photoPopup on DormRepairReback.
 */
package com.zentaria.ess;

import android.view.View;

final class RebackDismissClickListener implements View.OnClickListener
{
	final DormRepairReback reback;

	RebackDismissClickListener(DormRepairReback paramDormRepairReback)
	{
		reback = paramDormRepairReback;
	}

	@Override
	public final void onClick(View paramView)
	{
		reback.photoPopup.dismiss();
	}
}
