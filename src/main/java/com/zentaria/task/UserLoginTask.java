/*
 * Logs in with an employee number and password, then reports the outcome twice to the
 * ResultListener Context. It first calls onBooleanResult with the success flag and the numeric
 * status. It then calls onListResult under code 13 with every comma-separated field of the reply.
 * On success, the second field is stored in AppPrefs.loginFactory. The dialog is created in the
 * constructor, shown before the request and dismissed after the reply is handled.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class UserLoginTask extends AsyncTask
{
    private String result;
    private Context context;
    private String empNo;
    private String password;
    ProgressDialog progressDialog;
    
    @Override
    protected final Object doInBackground(final Object... array) {
        final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("method", "UserLoginIn"));
        list.add(new BasicNameValuePair("empno", this.empNo));
        // The password is sent as the emppwd parameter.
        list.add(new BasicNameValuePair("emppwd", this.password));

        return new RequestBuilder().request(list);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final String s = (String)o;
        super.onPostExecute(s);
        try {
            this.result = DesTool.decrypt(s);
            // Response is comma separated; the first field is the status code
            final String[] split = this.result.split(",");
            // Example: "1,ABC" sets loginFactory to "ABC", calls onBooleanResult(true, 1), and then
            // lists ["1", "ABC"]. Only the status field is trimmed.
            if (split[0].trim().equals("1")) {
                // This needs at least two fields. A reply of just "1" throws
                // ArrayIndexOutOfBoundsException, which is caught below, so neither callback runs.
                AppPrefs.loginFactory = split[1];
            }
            ((ResultListener)this.context).onBooleanResult(split[0].trim().equals("1"), Integer.parseInt(split[0].trim()));
            // This list is built only after onBooleanResult returns. A non-numeric status such as
            // "OK" makes parseInt throw first, so neither callback is made.
            final ArrayList<String> list = new ArrayList<String>();
            for (int length = split.length, i = 0; i < length; ++i) {
                list.add(split[i]);
            }
            ((ResultListener)this.context).onListResult(list, 13);
        } catch (Exception ex) {
            // A failure shows a toast, here with LENGTH_LONG, and makes no callback.
            Toast.makeText(this.context, this.context.getString(R.string.task_err_msg), Toast.LENGTH_LONG).show();
        }
        // Dismissal follows both the success and the failure path.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
    }
    
    public UserLoginTask(final Context context, final String empNo, final String password) {
        this.context = context;
        this.empNo = empNo;
        this.password = password;
        this.progressDialog = DialogHelper.createLoadingDialog(context);
    }
}
