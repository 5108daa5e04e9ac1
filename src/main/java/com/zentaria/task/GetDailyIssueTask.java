/*
 * Fetches an employee's daily issue figures for a date range, stores the totals and three parsed
 * views of the item list in static AppState fields, and passes the item list to the ResultListener
 * Context under code 0. The AppState fields are shared state: each successful run overwrites them,
 * so other code reading them sees the latest response. The loading dialog is created in the
 * constructor, shown before the request and dismissed after the reply is handled. On any failure,
 * the listener gets an empty list instead.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.AppState;
import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.DailyIssueParser;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetDailyIssueTask extends AsyncTask
{
    private String result;
    private String empNo;
    private String startDate;
    private String endDate;
    private Context context;
    ProgressDialog progressDialog;
    
    @Override
    protected final Object doInBackground(final Object... array) {
        final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("method", "Sys_Get_DailyIssue"));
        list.add(new BasicNameValuePair("empno", this.empNo));
        // This request uses the capitalised keys "StartDate" and "EndDate", unlike the lowercase
        // date keys in the other tasks.
        list.add(new BasicNameValuePair("StartDate", this.startDate));
        list.add(new BasicNameValuePair("EndDate", this.endDate));

        return new RequestBuilder().request(list);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final String s = (String)o;
        super.onPostExecute(s);
        try {
            // If decryption throws, control jumps to the catch, so AppState is left untouched and
            // the listener gets an empty list.
            this.result = DesTool.decrypt(s);
            // Only the first element of "DailyIssue" is read. An empty array throws JSONException,
            // which gives an empty list to the listener.
            final JSONArray jsonArray = new JSONObject(this.result).getJSONArray("DailyIssue");
            // T_LIST holds bare JSON objects; wrap them so they can be read as an array
            final JSONArray jsonArray2 = new JSONObject("{\"LIST\":[" + jsonArray.getJSONObject(0).getString("T_LIST") + "]}").getJSONArray("LIST");
            // The parser is built from the wrapped LIST array, and that same array is passed to
            // each parse call below.
            final DailyIssueParser dailyIssueParser = new DailyIssueParser(jsonArray2);
            // Empty totals are shown as "0"
            AppState.totalBonus = jsonArray.getJSONObject(0).getString("T_BONUS").equals("") ? "0" : jsonArray.getJSONObject(0).getString("T_BONUS");
            // The other three totals follow the same empty-to-"0" rule.
            AppState.totalSalary = jsonArray.getJSONObject(0).getString("T_SALARY").equals("") ? "0" : jsonArray.getJSONObject(0).getString("T_SALARY");
            AppState.totalOvertime = jsonArray.getJSONObject(0).getString("T_OVERTIME").equals("") ? "0" : jsonArray.getJSONObject(0).getString("T_OVERTIME");
            AppState.totalAmount = jsonArray.getJSONObject(0).getString("M_TOTAL").equals("") ? "0" : jsonArray.getJSONObject(0).getString("M_TOTAL");
            // The AppState writes run in order. If a later step throws, such as a missing
            // T_OVERTIME key, the fields assigned before it keep their new values, the rest keep
            // their old ones, and the listener gets an empty list.
            AppState.detailsB = dailyIssueParser.parseItems(jsonArray2);
            AppState.detailsA = dailyIssueParser.parseGroups(jsonArray2);
            // The listener receives the result of a second parseItems call, not the value stored
            // in AppState.detailsB.
            AppState.detailsC = dailyIssueParser.parseChildren(jsonArray2);
            ((ResultListener)this.context).onListResult(dailyIssueParser.parseItems(jsonArray2), 0);
        } catch (Exception ex) {
            // Every failure in the block above, including a Context that is not a ResultListener,
            // shows a toast before the empty-list callback.
            Toast.makeText(this.context, this.context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
            ((ResultListener)this.context).onListResult(new ArrayList(), 0);
        }
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
    }
    
    public GetDailyIssueTask(final Context context, final String empNo, final String startDate, final String endDate) {
        // result and empNo start as empty strings; empNo is then replaced by the argument at the
        // end of the constructor.
        this.result = "";
        this.empNo = "";
        this.startDate = startDate;
        this.endDate = endDate;
        this.context = context;
        this.empNo = empNo;
        this.progressDialog = DialogHelper.createLoadingDialog(context);
    }
}
