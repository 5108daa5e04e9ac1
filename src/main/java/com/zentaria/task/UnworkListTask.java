/*
 * Loads one page of an employee's unwork records for a date range and passes the parsed list to
 * the Context, which must implement ResultListener, with code 6. The page size is fixed at 20, and
 * the page index comes from the caller. When silent is true, no dialog is created, shown or
 * dismissed; otherwise the dialog covers the request. The listener is called on every path, with
 * an empty list on failure.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.api.UnworkParser;
import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UnworkListTask extends AsyncTask {
    boolean silent;
    Context context = null;
    ProgressDialog progressDialog;
    private String empNo = "";
    private String startDate = "";
    private String endDate = "";
    private String parsedResponse = "";
    private int pageIndex = 1;
    private int pageSize = 20;
    private int totalCount = 0;

    public UnworkListTask(Context context, String empno,
                          String startdate, String enddate, int pageIndex, boolean silent) {
        this.context = context;
        this.empNo = empno;
        this.startDate = startdate;
        this.endDate = enddate;
        this.pageIndex = pageIndex;
        // Replaces any other value, so every request asks for 20 rows regardless of the field's
        // initializer.
        this.pageSize = 20;
        this.silent = silent;

        if (!this.silent) {
            progressDialog = DialogHelper.createLoadingDialog(context);
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

        // method=GetUnworkList&empno=$empno&startdate=$startdate&enddate=$enddate&pageindex=$pageindex&pagesize=$pagesize
        postParameters.add(new BasicNameValuePair("method", "GetUnworkList"));
        postParameters.add(new BasicNameValuePair("empno", empNo));
        postParameters.add(new BasicNameValuePair("startdate", startDate));
        postParameters.add(new BasicNameValuePair("enddate", endDate));
        postParameters.add(new BasicNameValuePair("pageindex", String.valueOf(pageIndex)));
        postParameters.add(new BasicNameValuePair("pagesize", String.valueOf(pageSize)));

        RequestBuilder rq = new RequestBuilder();
        String response = rq.request(postParameters);

        return response;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);
        try {
            parsedResponse = DesTool.decrypt(response);

            UnworkParser up = new UnworkParser(parsedResponse);

            JSONArray jArray = new JSONObject(parsedResponse)
                    .getJSONArray("UnworkList");
            // Reads NUM from the first row only. An empty UnworkList array makes getJSONObject(0)
            // throw a JSONException, so an empty page reaches the listener as an empty list
            // through the catch below, not from the parser.
            this.totalCount = Integer.parseInt(jArray.getJSONObject(0).get("NUM")
                    .toString());
            ((ResultListener) context).onListResult(up.parseUnworks(parsedResponse), 6);
        } catch (JSONException e) {
            // JSON errors are only logged, with no toast. Other failures also show the toast, and
            // both paths still call back with an empty list.
            e.printStackTrace();
            ((ResultListener) context).onListResult(new ArrayList(), 6);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
            ((ResultListener) context).onListResult(new ArrayList(), 6);
        }

        // Guarded because progressDialog is never created when silent is true.
        if (!this.silent) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (!this.silent) {
            progressDialog.show();
        }
    }
}
