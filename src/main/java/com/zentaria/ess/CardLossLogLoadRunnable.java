package com.zentaria.ess;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

/**
 * Worker that fetches this user's card-loss log. The decrypted JSON goes into logJson for the
 * handler on message 1. There is no catch here, so an exception means no message is sent.
 */
final class CardLossLogLoadRunnable implements Runnable {
    final ReportLossCardLog activity;

    CardLossLogLoadRunnable(ReportLossCardLog activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("method","Sys_Get_UserCLossLog"));
        postData.add(new BasicNameValuePair("EmpNo", activity.userId));
        RequestBuilder builder = new RequestBuilder();
        String result = builder.request(postData);
        activity.logJson = DesTool.decrypt(result);
        Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
