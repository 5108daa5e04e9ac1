package com.zentaria.ess;

import android.app.AlertDialog;
import android.view.View;

final class RebackSubmitClickListener implements View.OnClickListener
{
	final DormRepairReback reback;

	RebackSubmitClickListener(DormRepairReback paramDormRepairReback, AlertDialog paramAlertDialog)
	{
		reback = paramDormRepairReback;
		dialog = paramAlertDialog;
	}

	private final AlertDialog dialog;

	@Override
	public final void onClick(View paramView)
	{
		reback.commitTask.execute(new Void[0]);
		// loadType is read right after commitTask is started, not after its result arrives.
		if (reback.loadType == 1)
		{
			dialog.cancel();
			reback.showNotifyTip(reback.resultList);
			return;
		}
		reback.showCommitFailTip();
		dialog.cancel();
	}
}
