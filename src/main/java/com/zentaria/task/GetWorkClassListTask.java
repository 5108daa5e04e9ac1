/*
 * Requests one page of work-class records for an employee within a date range and hands the parsed
 * list to the ResultListener Context under code 0x17. The flow matches the other paged tasks: a
 * dialog only when the task is not silent, a fixed page size of 20, and the request built in
 * doInBackground. In onPostExecute, the reply is decrypted and parsed. Each failure path also
 * sends the listener an empty list under 0x17, with a toast only for errors that are not JSON
 * errors.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.WorkClassParser;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class GetWorkClassListTask extends AsyncTask
{
    private String result;
    private Context context;
    private String empNo;
    private String startDate;
    private String endDate;
    private int pageIndex;
    private int pageSize;
    ProgressDialog progressDialog;
    private boolean silent;
    
    @Override
    protected final Object doInBackground(final Object... array) {
        final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("method", "GetWorkClassList"));
        list.add(new BasicNameValuePair("empno", this.empNo));
        // Dates are sent as the caller's strings; their format is not checked here.
        list.add(new BasicNameValuePair("startdate", this.startDate));
        list.add(new BasicNameValuePair("enddate", this.endDate));
        list.add(new BasicNameValuePair("pageindex", String.valueOf(this.pageIndex)));
        // For example, page 0 is sent as "pageindex"="0" and "pagesize"="20".
        list.add(new BasicNameValuePair("pagesize", String.valueOf(this.pageSize)));

        return new RequestBuilder().request(list);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final String s = (String)o;
        super.onPostExecute(s);
        // The parser is constructed before decryption, from the value result holds at that point.
        // parseWorkClasses receives the decrypted text as its argument.
        final WorkClassParser workClassParser = new WorkClassParser(this.result);
        try {
            this.result = DesTool.decrypt(s);
            ((ResultListener)this.context).onListResult(workClassParser.parseWorkClasses(this.result), 0x17);
        } catch (JSONException ex) {
            // A JSON error prints a message and the stack trace, with no toast, and then sends an
            // empty list.
            System.out.println("\u8f49\u578b\u932f\u8aa4!");
            ex.printStackTrace();
            ((ResultListener)this.context).onListResult(new ArrayList(), 0x17);
        } catch (Exception ex) {
            // Any other exception, including a failed decryption, shows a toast and still sends an
            // empty list.
            Toast.makeText(this.context, this.context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
            ((ResultListener)this.context).onListResult(new ArrayList(), 0x17);
        }
        // Ordered so that isShowing is never called on the null dialog of a silent task.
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
    
    public GetWorkClassListTask(final Context context, final String empNo, final String startDate, final String endDate, final int pageIndex, final boolean silent) {
        this.context = context;
        this.empNo = empNo;
        this.startDate = startDate;
        this.endDate = endDate;
        this.pageIndex = pageIndex;
        // The page size is fixed at 20; only the page index varies per call.
        this.pageSize = 20;
        this.silent = silent;
        if (!silent) {
            this.progressDialog = DialogHelper.createLoadingDialog(context);
        }
    }
}
