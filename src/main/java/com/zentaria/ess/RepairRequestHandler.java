/*
 * Takes the what 1 messages that RefreshDataRunnable sends after each photo and tells photoAdapter
 * to redraw. Every other message code passes straight to the base Handler.
 */
package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;

/**
 * SZDormRepairRequestActivity's twin of RequestHandler: what 1 refreshes the photo grid.
 */
final class RepairRequestHandler extends Handler
{
	final SZDormRepairRequestActivity activity;

	RepairRequestHandler(SZDormRepairRequestActivity paramSZDormRepairRequestActivity)
	{
		activity = paramSZDormRepairRequestActivity;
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
