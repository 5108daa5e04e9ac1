/*
 * Asks the server, with method Sys_Get_YZCode, to send a verification code to the phone typed on
 * screen. A reply of "1" posts message 2 and starts a one-second countdown; any other reply posts
 * message 7.
 */
package com.zentaria.ess;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class YzCodeRequestRunnable implements Runnable {
    final ReportLossCardMessageVerify activity;

    YzCodeRequestRunnable(ReportLossCardMessageVerify activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("method","Sys_Get_YZCode"));
        postData.add(new BasicNameValuePair("EmpNo", activity.empNo));
        postData.add(new BasicNameValuePair("Mobile", activity.phoneInput.getText().toString()));
        RequestBuilder builder = new RequestBuilder();
        String result = builder.request(postData);
        activity.sendCodeReply = DesTool.decrypt(result);
        // The literal comes first so a null reply counts as not sent instead of throwing.
        if ("1".equals(activity.sendCodeReply)) {
            Message msg = new Message();
            msg.what = 2;
            activity.countdownHandler.sendMessage(msg);
            // The timer starts after message 2 and fires ResendCountdownTask every 1000 ms after a
            // first delay of 1000 ms. The task stops itself when the count reaches zero.
            activity.countdownTimer = new Timer();
            activity.countdownTimer.scheduleAtFixedRate(new ResendCountdownTask(activity), 1000L, 1000L);
        } else {
            // Any other reply, or none, means no code was sent; the handler says so on the main
            // thread.
            Message msg = new Message();
            msg.what = 7;
            activity.countdownHandler.sendMessage(msg);
        }
    }
}
