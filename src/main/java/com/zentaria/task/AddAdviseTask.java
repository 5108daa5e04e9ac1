/*
 * Sends an advice entry (employee number, title and content) to the server on a background thread
 * and reports whether the server accepted it. The constructor builds the loading dialog and
 * onPreExecute shows it. doInBackground posts the parameters through RequestBuilder, and
 * onPostExecute decrypts the reply, notifies the Context and dismisses the dialog. The Context
 * must implement ResultListener, because onPostExecute casts it to one.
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

import org.apache.http.message.BasicNameValuePair;

public final class AddAdviseTask extends AsyncTask
{
    private String result;
    private Context context;
    private String empNo;
    private String title;
    private String content;
    ProgressDialog progressDialog;
    
    @Override
    protected final Object doInBackground(final Object... array) {
        final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        // The "method" pair selects the server operation; the pairs after it are that operation's
        // arguments.
        list.add(new BasicNameValuePair("method", "AddAdvise"));
        list.add(new BasicNameValuePair("empno", this.empNo));
        list.add(new BasicNameValuePair("title", this.title));
        list.add(new BasicNameValuePair("content", this.content));

        return new RequestBuilder().request(list);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final String s = (String)o;
        super.onPostExecute(s);
        try {
            // The reply counts as success only when the decrypted text, trimmed, equals "1". For
            // example, " 1\n" gives true, while "0" or "1,ok" gives false. Result code 0x1C is
            // passed along with it.
            this.result = DesTool.decrypt(s);
            ((ResultListener)this.context).onBooleanResult(this.result.trim().equals("1"), 0x1C);
        } catch (Exception ex) {
            // Any exception in the try block shows a short error toast instead, and the listener
            // is not called. This includes a failed decryption and a Context that is not a
            // ResultListener.
            Toast.makeText(this.context, this.context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
        }
        // This runs after both the success and the error path, so the dialog closes either way.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
    }
    
    public AddAdviseTask(final Context context, final String empNo, final String title, final String content) {
        this.context = context;
        this.empNo = empNo;
        this.title = title;
        this.content = content;
        this.progressDialog = DialogHelper.createLoadingDialog(context);
    }
}
