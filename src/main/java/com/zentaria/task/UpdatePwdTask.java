/*
 * Changes an employee's password by posting the old and new values. It then reports success as a
 * boolean with code 17 to the Context, which must implement ResultListener. The loading dialog is
 * created in the constructor, shown in onPreExecute and dismissed at the end of onPostExecute.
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
 * @ClassName UpdatePwdTask
 *
 */
public final class UpdatePwdTask extends AsyncTask {
    Context context = null;
    ProgressDialog progressDialog;
    private String parsedResponse = "";
    private String empNo;
    private String oldPassword;
    private String newPassword;

    public UpdatePwdTask(Context context, String empno,
                         String oldpassword, String newpassword) {
        this.context = context;
        this.empNo = empno;
        this.oldPassword = oldpassword;
        this.newPassword = newpassword;

        progressDialog = DialogHelper.createLoadingDialog(context);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

        //提交参数：method=UpPwd&empno=%s&empoldpwd=%s&empnewpwd=%s
        postParameters.add(new BasicNameValuePair("method", "UpPwd"));
        postParameters.add(new BasicNameValuePair("empno", empNo));
        postParameters.add(new BasicNameValuePair("empoldpwd", oldPassword));
        postParameters.add(new BasicNameValuePair("empnewpwd", newPassword));

        RequestBuilder rb = new RequestBuilder();
        String response = rb.request(postParameters);

        return response;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);
        try {
            // A trimmed reply of exactly "1" means success; any other text, such as "0", reports
            // false.
            parsedResponse = DesTool.decrypt(response);

            ((ResultListener) context).onBooleanResult(parsedResponse.trim().equals("1"), 17);

        } catch (Exception e) {
            // Unlike the success path, a decrypt failure gives only a toast and no onBooleanResult
            // call, so the caller gets no result for that request.
            Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
        }

        if (progressDialog.isShowing())
            progressDialog.dismiss();

    }

    @Override
    protected final void onPreExecute() {

        super.onPreExecute();

        progressDialog.show();

    }

}
