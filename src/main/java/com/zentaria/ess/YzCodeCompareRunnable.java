package com.zentaria.ess;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

/**
 * Worker that checks the entered code with the server.
 */
final class YzCodeCompareRunnable implements Runnable {
    final ReportLossCardMessageVerify activity;

    YzCodeCompareRunnable(ReportLossCardMessageVerify activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("method","Sys_Compare_YZCode"));
        postData.add(new BasicNameValuePair("EmpNo", activity.empNo));
        postData.add(new BasicNameValuePair("Random", activity.verifyCodeInput.getText().toString()));
        RequestBuilder builder = new RequestBuilder();
        String result = builder.request(postData);
        // The reply must be stored before message 6 is posted, because the handler reads compareReply
        // to decide whether to move on. "1" means the code matched.
        activity.compareReply = DesTool.decrypt(result);
        Message msg = new Message();
        msg.what = 6;
        activity.countdownHandler.sendMessage(msg);
    }
}
