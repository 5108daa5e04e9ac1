/*
 * Fetches the advice list for one employee and hands the parsed list to the Context under code 0.
 * The Context must implement ResultListener. The constructor creates the loading dialog and
 * onPreExecute shows it. doInBackground sends the request, and onPostExecute decrypts and parses
 * the reply and then dismisses the dialog.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.AdviseParser;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class GetAdviseListTask extends AsyncTask {
    private String result;
    private Context context;
    private String empNo;
    ProgressDialog progressDialog;

    @Override
    protected final Object doInBackground(final Object... array) {
        final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("method", "GetAdviseList"));
        // Only the employee number is sent, so the server picks which entries belong in the list.
        list.add(new BasicNameValuePair("empno", this.empNo));

        return new RequestBuilder().request(list);
    }

    @Override
    protected final void onPostExecute(final Object o) {
        final String s = (String) o;
        super.onPostExecute(s);
        try {
            this.result = DesTool.decrypt(s);
            // The parser receives the decrypted text twice: once in its constructor and again as
            // the argument to parseAdvise.
            final AdviseParser adviseParser = new AdviseParser(this.result);
            ((ResultListener) this.context).onListResult(adviseParser.parseAdvise(this.result), 0);
        } catch (JSONException ex) {
            // A JSONException only prints a message and the stack trace, with no toast. Other
            // exceptions show a toast. On both paths the listener is never called, so the caller
            // gets no empty list.
            System.out.println("\u8f49\u578b\u932f\u8aa4!");
            ex.printStackTrace();
        } catch (Exception ex) {
            Toast.makeText(this.context, this.context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
        }
        // Reached after both the success and the failure path, so the dialog is always closed
        // here.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
    }

    public GetAdviseListTask(final Context context, final String empNo) {
        this.context = context;
        this.empNo = empNo;
        this.progressDialog = DialogHelper.createLoadingDialog(context);
    }
}
