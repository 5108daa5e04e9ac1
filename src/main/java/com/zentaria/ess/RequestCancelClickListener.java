/*
 * Dialog button handler that only cancels the dialog; it accepts any Activity and does not keep
 * it.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.view.View;

final class RequestCancelClickListener implements android.view.View.OnClickListener
{

	RequestCancelClickListener(android.app.Activity paramActivity, AlertDialog paramAlertDialog)
	{
		dialog = paramAlertDialog;
	}
	private final AlertDialog dialog;

	@Override
	public final void onClick(View paramView)
	{
		dialog.cancel();
	}
}
