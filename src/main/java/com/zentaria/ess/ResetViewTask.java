/*
 * One-shot timer task that posts message 1 so BonusMessageHandler ends the GIF intro, then calls
 * the activity's stopTimers.
 */
package com.zentaria.ess;

import android.os.Message;

import java.util.TimerTask;

final class ResetViewTask extends TimerTask
{
	final BonusRefreshTask task;

	ResetViewTask(BonusRefreshTask task)
	{
		this.task = task;
	}

	public final void run()
	{
		Message message = new Message();
		message.what = 1;
		this.task.activity.handler.sendMessage(message);
		this.task.activity.stopTimers();
	}
}
