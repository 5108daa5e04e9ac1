/*
 * Sends a shortcut setting, made of an employee number and a shortcut id, to the server. It
 * reports success as a boolean with code 37 to the Context, which must implement ResultListener.
 * The loading dialog covers the request from onPreExecute to onPostExecute. The listener is called
 * on both the success and the failure path.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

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
 * @ClassName ShortCutTask2
 *
 */
public final class ShortCutTask2 extends AsyncTask {
    private Context context = null;
    ProgressDialog progressDialog;
    private String empNo = "";
    private String shortCutId = "";
    private String parsedResponse = "";
    private int position;

    /**
     * 构造函数，需要context对象，empno和shortcutid和position
     *
     * @param context
     * @param empno
     * @param shortcutid
     * @param position
     */
    public ShortCutTask2(Context context, String empno, String shortcutid, int position) {
        this.context = context;
        this.empNo = empno;
        this.shortCutId = shortcutid;
        this.position = position;
        progressDialog = DialogHelper.createLoadingDialog(context);
    }

    /**
     * doInBackground：访问快捷功能设置2接口
     */
    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

        //提交参数：method=SetUserShortCut&empno=%s&id=%s
        postParameters.add(new BasicNameValuePair("method", "SetUserShortCut"));
        postParameters.add(new BasicNameValuePair("empno", empNo));
        postParameters.add(new BasicNameValuePair("id", shortCutId));

        RequestBuilder rb = new RequestBuilder();
        String response = rb.request(postParameters);

        return response;
    }

    /**
     * onPostExecute：界面数据更新
     */
    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);

        try {
            // Only a decrypted reply equal to "1" after trimming counts as success: " 1\n" gives
            // true, while "0" or "ok" gives false.
            parsedResponse = DesTool.decrypt((String) response);
            ((ResultListener) context).onBooleanResult(parsedResponse.trim().equals("1"), 37);

        } catch (Exception e) {
            // On failure the user gets a toast and the listener still gets false, so a caller
            // waiting on code 37 hears back either way.
            Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
            ((ResultListener) context).onBooleanResult(false, 37);
        }

        // Dismissed after the callback on both paths, so the dialog is closed only once the
        // listener has run.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

}
