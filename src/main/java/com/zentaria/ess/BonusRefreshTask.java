/*
 * Timer task that starts the GIF animation and, three seconds later, schedules ResetViewTask to
 * end it.
 */
package com.zentaria.ess;

import java.util.Timer;
import java.util.TimerTask;

final class BonusRefreshTask extends TimerTask
{
	final BonusActivity activity;

	BonusRefreshTask(BonusActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		this.activity.gifView.startGif();
		new Timer().schedule(new ResetViewTask(this), 3000L);
	}
}
