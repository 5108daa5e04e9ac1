/*
 * Sends a check-pass result for one list number to the server on a background thread, then reports
 * the server's numeric reply to the Context, which must implement ResultListener. The constructor
 * stores the form values and builds the loading dialog. onPreExecute shows the dialog on the UI
 * thread, and doInBackground posts the parameters through RequestBuilder. onPostExecute decrypts
 * the reply, passes it on as the result code and dismisses the dialog.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName CheckPassTask
 *
 */
public final class CheckPassTask extends AsyncTask {
    /**
     * Never assigned in this class, so it stays false and the dialog is created, shown and
     * dismissed on every run.
     */
    boolean silent;
    /**
     * Stays empty here; it is passed to onListResult only because the listener takes a list, while
     * the actual result travels as the integer code.
     */
    ArrayList items = new ArrayList();
    Context context = null;
    ProgressDialog progressDialog;
    private String parsedResponse = "";
    String listNo;
    private String empNo;
    private String describe;
    private String satisfied;

    public CheckPassTask(Context context, String listNo,
                         String satisfied, String describe, String empno) {
        this.listNo = listNo;
        this.context = context;
        this.empNo = empno;
        this.describe = describe;
        this.satisfied = satisfied;

        if (!this.silent) {
            progressDialog = DialogHelper.createLoadingDialog(this.context);
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

        //提交参数：method=Sys_Set_CheckPass&ListNo=%s&Satistied=%s&Describe=%s&EmpNo=%s
        postParameters.add(new BasicNameValuePair("method", "Sys_Set_CheckPass"));
        postParameters.add(new BasicNameValuePair("ListNo", listNo));
        postParameters.add(new BasicNameValuePair("Satistied", satisfied));
        postParameters.add(new BasicNameValuePair("Describe", describe));
        postParameters.add(new BasicNameValuePair("EmpNo", empNo));

        RequestBuilder rq = new RequestBuilder();
        String response = rq.request(postParameters);

        return response;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);

        try {
            // The decrypted reply must be a bare integer: "1" gives code 1. Text with spaces or
            // letters makes parseInt throw, so the listener gets no callback and only a log line
            // is printed.
            parsedResponse = DesTool.decrypt(response);
            ((ResultListener) context).onListResult(items, Integer.parseInt(parsedResponse));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("解密錯誤!");
        }

        if (!this.silent) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (!this.silent) {
            progressDialog.show();
        }
    }
}
