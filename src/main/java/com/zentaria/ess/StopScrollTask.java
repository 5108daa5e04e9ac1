/*
 * Timer task that stops the activity's player and then sets canExit to true.
 */
package com.zentaria.ess;

import java.util.TimerTask;

final class StopScrollTask extends TimerTask
{
  final BonusActivity activity;

  StopScrollTask(BonusActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    this.activity.player.stop();
    this.activity.canExit = true;
  }
}
