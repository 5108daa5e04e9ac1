/*
 * Fetches recent records for one employee number on a plain thread and passes the parsed list to
 * the Context, which must implement ResultListener, with code 50. Unlike the AsyncTask classes,
 * run does both the request and the callback on the same background thread. The listener is
 * therefore called off the UI thread, and no dialog is shown.
 */
package com.zentaria.task;

import android.content.Context;

import com.zentaria.api.RecentRecordParser;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * @ClassName RecentRecordThread
 * 
 */
public final class RecentRecordThread extends Thread {
    private Context context;
    private String response;
    private String parsedResponse;
    private String empNo;

    public RecentRecordThread(Context context, String empno) {
        this.context = context;
        this.empNo = empno;
    }

    /**
     * run：获取最近记录
     */
    @Override
    public final void run() {

        RecentRecordParser rrp;

        List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

        // 提交参数：method=GetRecentRecord&empno=%s
        postParameters.add(new BasicNameValuePair("method", "GetRecentRecord"));
        postParameters.add(new BasicNameValuePair("empno", empNo));

        RequestBuilder rb = new RequestBuilder();
        response = rb.request(postParameters);

        // A failure in decrypting or parsing is only printed, and the listener then receives no
        // callback.
        try {
            parsedResponse = DesTool.decrypt(response);
            rrp = new RecentRecordParser(parsedResponse);
            ((ResultListener) context).onListResult(rrp.parseRecentRecords(parsedResponse), 50);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
