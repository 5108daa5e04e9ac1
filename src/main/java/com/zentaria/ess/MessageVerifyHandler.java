/*
 * Updates the code-verification screen on the main thread from values the workers and the
 * countdown store in the activity. A code request shows a counter and the sent layout, each tick
 * redraws the seconds, and the resend button appears at 75 seconds left. A reset restores the
 * 120-second start state, and a matching code opens the ID-number check for a result.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Drives the code-verification screen. Message 1 comes from the info fetch, 2 and 7 from the code
 * request, 3 and 4 from the countdown task, and 6 from the compare step.
 */
final class MessageVerifyHandler extends Handler {
    final ReportLossCardMessageVerify activity;

    MessageVerifyHandler(ReportLossCardMessageVerify activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch(msg.what) {
            default:
                break;

            case 1: // '\001'
                JSONObject jsonObject = new JSONObject(activity.userInfoJson);
                JSONArray userInfoObject = jsonObject.getJSONArray("UserInfo");
                // An empty UserInfo array leaves the three fields as they were.
                if (userInfoObject.length() > 0) {
                    JSONObject json = userInfoObject.getJSONObject(0);
                    activity.nameInput.setText( json.getString("EmpName"));
                    activity.empNoInput.setText( json.getString("EmpNo"));
                    activity.phoneInput.setText( json.getString("Mobile"));
                }
                break;

            case 2: // '\002'
                // 45 is the wait before a new code can be asked for: 120 minus the 75 at which
                // message 4 arrives.
                activity.disableAgainGainButton.setText((new StringBuilder("(")).append(45).append(")")
                    .toString());
                activity.passwordSentLayout.setVisibility(View.VISIBLE);
                break;

            case 3: // '\003'
                activity.secondTimesText.setText((new StringBuilder(String.valueOf(activity.countdownSeconds)))
                        .append("\u79d2").toString());
                // The disabled button counts down only while 75 or more seconds remain, showing 45
                // - (120 - countdownSeconds). At 100 seconds left it reads (25), and at 75 it
                // reads (0).
                if (activity.countdownSeconds >= 75)
                    activity.disableAgainGainButton.setText((new StringBuilder("(")).append(45 - (120 - activity.countdownSeconds)).append(")")
                        .toString());
                break;

            case 4: // '\004'
                // Arrives at 75 seconds left: the send button is hidden and the enabled resend
                // button replaces the disabled one.
                activity.sendVerifyCodeButton.setVisibility(View.GONE);
                activity.againGainButton.setVisibility(View.VISIBLE);
                activity.disableAgainGainButton.setVisibility(View.GONE);
                break;

            // The code was not sent (YzCodeRequestRunnable): say so, then reset the screen as 5 does.
            case 7:
                Toast.makeText(activity, activity.getString(R.string.add_advice_failed), Toast.LENGTH_LONG).show();

            case 5: // '\005'
                // Returns to the start state: the countdown goes back to 120, the send button
                // shows again and the counter text is cleared.
                activity.countdownSeconds = 120;
                activity.secondTimesText.setText((new StringBuilder(String.valueOf(120))).append("\u79d2").toString());
                activity.sendVerifyCodeButton.setVisibility(View.VISIBLE);
                activity.againGainButton.setVisibility(View.GONE);
                activity.disableAgainGainButton.setVisibility(View.GONE);
                activity.disableAgainGainButton.setText("");
                activity.passwordSentLayout.setVisibility(View.GONE);
                break;

            case 6: // '\006'
                if (activity.compareReply.equals("1")) {
                    // Message 5 is posted to countdownHandler only when a timer exists, so the
                    // reset follows the timer's cancel.
                    if (activity.countdownTimer != null) {
                        activity.countdownTimer.cancel();
                        Message m = new Message();
                        m.what = 5;
                        activity.countdownHandler.sendMessage(m);
                    }
                    Intent intent = new Intent(activity,
                            ReportLossCardIdNumVerify.class);
                    intent.putExtra("phone", activity.phoneInput.getText()
                            .toString());
                    // Request code 72 identifies this result when the activity's result callback
                    // receives it.
                    activity.startActivityForResult(intent, 72);
                } else {
                    Toast.makeText(activity, activity
                            .getString(R.string.comparing_err1),
                        Toast.LENGTH_LONG).show();
                }
                break;
            }
        } catch (Exception e) {
            // A missing JSON field, a null reply or bad JSON in any case lands here with a generic
            // error toast.
            Toast.makeText(activity, activity.getString(R.string.task_err_msg),
                Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
