/*
 * Reports the outcome of a check on a list number to the server; the constructor used chooses
 * between success and failure. checkSuccess selects both the server method and the result code. A
 * non-empty decrypted reply is wrapped in a one-element list and passed to the ResultListener
 * Context with 0xDA for success or 0xD9 for failure. Both constructors set silent to false, so a
 * loading dialog is always created, shown and dismissed.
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

public final class SetCheckResultTask extends AsyncTask
{
    private String result;
    private Context context;
    private String factory;
    private String empNo;
    private String reason;
    private String listNo;
    private boolean silent;
    /**
     * The value 1 selects the success path; any other value selects the failure path.
     */
    private int checkSuccess;
    private ProgressDialog progressDialog;
    
    @Override
    protected final Object doInBackground(final Object... array) {
        final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        // For example, checkSuccess 1 sends Ws_Set_CheckSuccess with Factory, EmpNo and ListNo. A
        // value of 0 sends Ws_Set_CheckFail, with Reason before those three.
        if (this.checkSuccess == 1) {
            list.add(new BasicNameValuePair("method", "Ws_Set_CheckSuccess"));
        }
        else {
            list.add(new BasicNameValuePair("method", "Ws_Set_CheckFail"));
            list.add(new BasicNameValuePair("Reason", this.reason));
        }
        // These three parameters are appended after the method-specific ones for both outcomes.
        list.add(new BasicNameValuePair("Factory", this.factory));
        list.add(new BasicNameValuePair("EmpNo", this.empNo));
        list.add(new BasicNameValuePair("ListNo", this.listNo));

        return new RequestBuilder().request(list);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final String s = (String)o;
        super.onPostExecute(s);
        try {
            this.result = DesTool.decrypt(s);
            // An empty reply triggers no callback at all; only the dialog is dismissed.
            if (!this.result.equals("")) {
                final ArrayList<String> list = new ArrayList<String>();
                list.add(this.result);
                // The result code mirrors the request, so the listener can tell which report the
                // reply belongs to.
                if (this.checkSuccess == 1) {
                    ((ResultListener)this.context).onListResult(list, 0xDA);
                }
                else {
                    ((ResultListener)this.context).onListResult(list, 0xD9);
                }
            }
        } catch (Exception ex) {
            // Failures show a toast and skip the callback.
            Toast.makeText(this.context, this.context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
        }
        // Runs after every outcome; with silent always false, the dialog is closed whenever it is
        // showing.
        if (!this.silent && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (!this.silent) {
            this.progressDialog.show();
        }
    }
    
    /** Reports a failed check with the given reason. */
    public SetCheckResultTask(final Context context, final String factory, final String empNo, final String reason, final String listNo) {
        // checkSuccess 0 routes doInBackground to the failure method, and the reason is sent.
        this.checkSuccess = 0;
        this.context = context;
        this.factory = factory;
        this.empNo = empNo;
        this.reason = reason;
        this.listNo = listNo;
        this.silent = false;
        if (!this.silent) {
            this.progressDialog = DialogHelper.createLoadingDialog(context);
        }
    }
    
    /** Reports a successful check. */
    public SetCheckResultTask(final Context context, final String factory, final String empNo, final String listNo) {
        // checkSuccess is first set to 0 and then overwritten with 1 below. reason stays unset and
        // is never sent, because the success path skips it.
        this.checkSuccess = 0;
        this.context = context;
        this.factory = factory;
        this.empNo = empNo;
        this.listNo = listNo;
        this.silent = false;
        this.checkSuccess = 1;
        if (!this.silent) {
            this.progressDialog = DialogHelper.createLoadingDialog(context);
        }
    }
}
