/*
 * Fetches the push messages for one employee and passes the parsed list to the hosting context,
 * which must implement ResultListener. A loading dialog is shown before the request, and
 * doInBackground sends the method name and employee number. onPostExecute decrypts the reply,
 * parses it with PushMessageParser and reports it under code 39. Any failure in that chain, from
 * decryption to the callback, ends in a short error toast instead of a callback, and the dialog is
 * dismissed either way.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.api.PushMessageParser;
import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: PushMessageTask
 * @Description: 获取推送消息
 */
public final class PushMessageTask extends AsyncTask {
    private Context context;
    private String empNo;
    ProgressDialog progressDialog;
    private String response;

    public PushMessageTask(Context c, String empNo) {
        this.context = c;
        this.empNo = empNo;

        String msg = context.getString(R.string.loading_please_wait);
        progressDialog = DialogHelper.createLoadingDialog(context);
    }

    @Override
    protected final Object doInBackground(Object... params) {

        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("method", "GetPushMessageByEmpno"));
        pairs.add(new BasicNameValuePair("EmpNo", empNo));

        RequestBuilder rb = new RequestBuilder();
        return rb.request(pairs);

    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        try {
            response = DesTool.decrypt((String) result);
            PushMessageParser parser = new PushMessageParser();
            // 调用回调函数
            ResultListener listener = (ResultListener) context;
            listener.onListResult(parser.parsePushMessages(response), 39);
        } catch (Exception e) {
            String msg = context.getString(R.string.task_err_msg);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        // Dismissal runs after the try block, so the dialog closes on both success and failure.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute() {

        super.onPreExecute();
        progressDialog.show();

    }

}
