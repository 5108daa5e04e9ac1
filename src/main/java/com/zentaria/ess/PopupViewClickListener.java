package com.zentaria.ess;

import android.view.View;

/**
 * SZDormRepairRequestActivity's twin of RequestDismissClickListener: a tap beside the photo menu
 * closes it.
 */
final class PopupViewClickListener implements android.view.View.OnClickListener
{
	final SZDormRepairRequestActivity activity;

	PopupViewClickListener(SZDormRepairRequestActivity paramSZDormRepairRequestActivity)
	{
		activity = paramSZDormRepairRequestActivity;
	}

	@Override
	public final void onClick(View paramView)
	{
		activity.photoPopupWindow.dismiss();
	}
}
