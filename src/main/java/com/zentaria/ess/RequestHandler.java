/*
 * Refreshes photoAdapter on the request screen when a message with what 1 arrives, and ignores
 * other codes. The base handleMessage is called after the switch.
 */
package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;

final class RequestHandler extends Handler
{
	final DormRepairRequestActivity activity;

	RequestHandler(DormRepairRequestActivity paramDormRepairRequestActivity)
	{
		activity = paramDormRepairRequestActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
		case 1:
			activity.photoAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

		super.handleMessage(paramMessage);
	}
}
