/*
 * Each run of this TimerTask posts message 2 to BonusActivity's handler with a shared array of
 * five counters that climb toward their targets. When every counter has finished, it posts message
 * 5 with the final texts, then cancels countTimer and sets it to null on the activity.
 */
package com.zentaria.ess;

import android.os.Message;

import java.util.TimerTask;

// Counts each shown amount up from 20 below its target; -1 marks a value that is done.
final class CountUpTask extends TimerTask {
	final BonusActivity activity;
	int[] values;
	private final int targetA;
	private final int targetB;
	private final int targetC;
	private final int targetD;
	private final int targetE;
	int currentA;
	int currentB;
	int currentC;
	int currentD;
	int currentE;
	int step;
	private final String[] messageTexts;

	CountUpTask(BonusActivity activity, int targetA, int targetB, int targetC,
			int targetD, int targetE, String[] messageTexts) {
		this.activity = activity;
		this.targetA = targetA;
		this.targetB = targetB;
		this.targetC = targetC;
		this.targetD = targetD;
		this.targetE = targetE;
		this.messageTexts = messageTexts;
		// The start is clamped at 0, so target 50 starts at 30 and target 12 starts at 0.
		this.currentA = (targetA - 20 <= 0 ? 0 : targetA - 20);
		this.currentB = (targetB - 20 <= 0 ? 0 : targetB - 20);
		this.currentC = (targetC - 20 <= 0 ? 0 : targetC - 20);
		this.currentD = (targetD - 20 <= 0 ? 0 : targetD - 20);
		this.currentE = (targetE - 20 <= 0 ? 0 : targetE - 20);
		this.step = 0;
		// values is sent as the message object and then changed in place on later runs, so the
		// handler reads whatever the array holds when it processes the message.
		this.values = new int[] { this.currentA, this.currentB, this.currentC,
				this.currentD, this.currentE };
	}

	public final void run() {

		Message message = new Message();
		message.what = 2;
		message.obj = this.values;
		this.activity.handler.sendMessage(message);
		// The first run, at step 0, only sends the starting values; counting begins on the second
		// run.
		if (this.step > 0) {
			// A counter that reaches its target becomes -1 on the next run. Target 50 goes 30, 31
			// up to 50 and then -1, and the handler skips -1, so 50 stays on screen.
			this.currentA = ((this.currentA != this.targetA)
					&& (this.currentA != -1) ? this.currentA + 1 : -1);
			this.currentB = ((this.currentB != this.targetB)
					&& (this.currentB != -1) ? this.currentB + 1 : -1);
			this.currentC = ((this.currentC != this.targetC)
					&& (this.currentC != -1) ? this.currentC + 1 : -1);
			this.currentD = ((this.currentD != this.targetD)
					&& (this.currentD != -1) ? this.currentD + 1 : -1);
			this.currentE = ((this.currentE != this.targetE)
					&& (this.currentE != -1) ? this.currentE + 1 : -1);
			// Once all five are -1, message 5 replaces the counters with the final texts, and
			// values is left as it was.
			if ((this.currentA == -1) && (this.currentB == -1)
					&& (this.currentC == -1) && (this.currentD == -1)
					&& (this.currentE == -1)) {
				Message message1 = new Message();
				message1.what = 5;
				message1.obj = this.messageTexts;
				this.activity.handler.sendMessage(message1);
				this.activity.countTimer.cancel();
				this.activity.countTimer = null;
			} else {
				this.values[0] = this.currentA;
				this.values[1] = this.currentB;
				this.values[2] = this.currentC;
				this.values[3] = this.currentD;
				this.values[4] = this.currentE;
			}
		}
		this.step++;
	}
}
