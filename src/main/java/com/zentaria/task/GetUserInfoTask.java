/*
 * Fetches profile information for one employee and passes the parsed result to the ResultListener
 * Context under code 0x10. Unlike the other tasks, the loading dialog is dismissed at the start of
 * onPostExecute, before decryption, so it is already closed when a failure returns early. The
 * dialog is created only when the task is not silent, and every use of it checks the flag first.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.UserInfoParser;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class GetUserInfoTask extends AsyncTask
{
    private String result;
    private Context context;
    private String empNo;
    ProgressDialog progressDialog;
    boolean silent;
    
    @Override
    protected final Object doInBackground(final Object... array) {
        final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("method", "GetUserInfo"));
        // Only the employee number is sent; the server decides which fields come back.
        list.add(new BasicNameValuePair("empno", this.empNo));

        return new RequestBuilder().request(list);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final String s = (String)o;
        super.onPostExecute(s);
        try {
            // The silent test must come first, because a silent task never assigns progressDialog.
            if (!this.silent && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            this.result = DesTool.decrypt(s);
        } catch (Exception ex) {
            // A decryption failure is printed and reported, and parsing is skipped.
            ex.printStackTrace();
            Toast.makeText(this.context, this.context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after a successful decryption, so result holds the decrypted text here.
        final UserInfoParser userInfoParser = new UserInfoParser(this.result);
        try {
            ((ResultListener)this.context).onListResult(userInfoParser.parseUserInfo(this.result), 0x10);
        } catch (Exception ex) {
            // Parser or listener failures show a toast, and no callback is made. Unlike the paged
            // list tasks, no empty list is sent.
            Toast.makeText(this.context, this.context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (!this.silent) {
            this.progressDialog.show();
        }
    }
    
    public GetUserInfoTask(final Context context, final String empNo, final boolean silent) {
        this.context = context;
        this.empNo = empNo;
        this.silent = silent;
        // When silent, no dialog is created, and progressDialog stays null.
        if (!silent) {
            this.progressDialog = DialogHelper.createLoadingDialog(context);
        }
    }
}
