/*
 * Refreshes photoAdapter on DormRepairReback when message 1 arrives, the code that
 * RebackImageLoaderRunnable sends to reback.uiHandler after each image and when all are done.
 * Other codes are ignored.
 */
package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;

final class RepairRebackHandler extends Handler
{
	final DormRepairReback reback;

	RepairRebackHandler(DormRepairReback paramDormRepairReback)
	{
		reback = paramDormRepairReback;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
		case 1:
			reback.photoAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

		super.handleMessage(paramMessage);
	}
}
