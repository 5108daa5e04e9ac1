/*
 * Runs the Sys_Get_UserInfo request for the activity's empNo and stores the decrypted reply. It
 * posts message 1 to countdownHandler only when that reply has text.
 */
package com.zentaria.ess;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

/**
 * Worker that fetches the user's info. The decrypted JSON is stored in userInfoJson and parsed by
 * the handler on message 1.
 */
final class UserInfoFetchRunnable implements Runnable {
    final ReportLossCardMessageVerify activity;

    UserInfoFetchRunnable(ReportLossCardMessageVerify activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String result;
        try {
            // Any exception from the request or decrypt is swallowed by the empty catch, and no
            // message follows.
            List<NameValuePair> postData = new ArrayList<NameValuePair>();
            postData.add(new BasicNameValuePair("method", "Sys_Get_UserInfo"));
            postData.add(new BasicNameValuePair("EmpNo", activity.empNo));
            RequestBuilder builder = new RequestBuilder();
            result = builder.request(postData);
            activity.userInfoJson = DesTool.decrypt(result);
            // A null or empty reply sends nothing, so the name, number and phone fields stay
            // unchanged.
            if (activity.userInfoJson != null && !activity.userInfoJson.equals("")) {
                Message msg = new Message();
                msg.what = 1;
                activity.countdownHandler.sendMessage(msg);
            }
        } catch (Exception e) {
        }
    }
}
