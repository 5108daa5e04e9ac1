/*
 * Requests one page of 20 recommendation records for an employee and passes the parsed list to the
 * ResultListener Context under code 0x44. The silent flag works as in the other paged tasks. The
 * dialog exists only when the task is not silent, and show and dismiss are both guarded by the
 * flag. Every failure path sends the listener an empty list under the same code, so the caller
 * gets exactly one callback per run as long as the listener call succeeds.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.RecommendInfoParser;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class GetRecommendListTask extends AsyncTask
{
    protected String result;
    Context context;
    protected String empNo;
    private int pageIndex;
    private int pageSize;
    ProgressDialog progressDialog;
    boolean silent;
    
    @Override
    protected final Object doInBackground(final Object... array) {
        final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("method", "WS_Get_RecommendList"));
        list.add(new BasicNameValuePair("empno", this.empNo));
        // Paging values are sent as decimal strings, for example pageIndex 2 gives "2".
        list.add(new BasicNameValuePair("pageindex", String.valueOf(this.pageIndex)));
        list.add(new BasicNameValuePair("pagesize", String.valueOf(this.pageSize)));

        return new RequestBuilder().request(list);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final String s = (String)o;
        super.onPostExecute(s);
        // The parser is constructed before decryption, from whatever value result holds at that
        // moment. The decrypted text reaches it only through the parseRecommendInfo argument.
        final RecommendInfoParser recommendInfoParser = new RecommendInfoParser(this.result);
        try {
            this.result = DesTool.decrypt(s);
            ((ResultListener)this.context).onListResult(recommendInfoParser.parseRecommendInfo(this.result), 0x44);
        } catch (JSONException ex) {
            // A JSON error prints a message and the stack trace, with no toast, and then sends an
            // empty list.
            System.out.println("\u8f49\u578b\u932f\u8aa4!");
            ex.printStackTrace();
            ((ResultListener)this.context).onListResult(new ArrayList(), 0x44);
        } catch (Exception ex) {
            // Other exceptions, including a failed decryption, show a toast before the empty-list
            // callback.
            Toast.makeText(this.context, this.context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
            ((ResultListener)this.context).onListResult(new ArrayList(), 0x44);
        }
        // The flag is checked first because a silent task has a null progressDialog.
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
    
    public GetRecommendListTask(final Context context, final String empNo, final int pageIndex, final boolean silent) {
        this.context = context;
        this.empNo = empNo;
        this.pageIndex = pageIndex;
        // The page size is fixed; only the page index comes from the caller.
        this.pageSize = 20;
        this.silent = silent;
        if (!silent) {
            this.progressDialog = DialogHelper.createLoadingDialog(context);
        }
    }
}
