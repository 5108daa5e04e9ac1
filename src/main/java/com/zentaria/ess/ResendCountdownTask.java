/*
 * Timer task that lowers the activity's countdownSeconds by one on each run and posts message 3
 * after each step. It also posts message 4 just before stepping down from 75. At zero it resets
 * the count to 120 and cancels itself.
 */
package com.zentaria.ess;

import android.os.Message;

import java.util.TimerTask;

final class ResendCountdownTask extends TimerTask {
    final ReportLossCardMessageVerify activity;

    ResendCountdownTask(ReportLossCardMessageVerify activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.countdownSeconds > 0) {
            // with 75 seconds left the code may be requested again
            if (activity.countdownSeconds == 75) {
                Message msg = new Message();
                msg.what = 4;
                activity.countdownHandler.sendMessage(msg);
            }
            ReportLossCardMessageVerify verify = activity;
            verify.countdownSeconds = verify.countdownSeconds - 1;
            Message msg = new Message();
            msg.what = 3;
            activity.countdownHandler.sendMessage(msg);
        } else {
            // cancel stops only this task; the Timer object itself is left as it is.
            activity.countdownSeconds = 120;
            cancel();
        }
    }
}
