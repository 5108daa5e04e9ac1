/*
 * Requests one page of an employee's overtime records for a date range and passes the parsed list
 * to the hosting ResultListener under code 5. Unlike the leave list, the page size comes from the
 * caller. Before delivering the list, it reads the NUM field of the first OverTimeList entry into
 * totalCount, so an empty or missing list is handled as a JSON failure. Both catch paths deliver
 * an empty list with code 5, and the silent flag decides whether a loading dialog is used.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.OverTimeParser;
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

public final class OverTimeListTask extends AsyncTask<Object, Void, Object> {

    ProgressDialog progressDialog;

    private Context context;

    private String empNo;

    private String startDate;

    private String endDate;

    private int pageIndex;

    private int pageSize;

    private String decryptedJson;

    private boolean silent;

    /**
     * Parsed from the NUM string of the first list entry; for example, "120" becomes 120.
     */
    private int totalCount;

    public OverTimeListTask(Context context, String empNo, String startDate, String endDate,
            int pageIndex, int pageSize, boolean silent) {
        this.context = context;
        this.empNo = empNo;
        this.startDate = startDate;
        this.endDate = endDate;
        this.pageIndex = pageIndex;
        // Passed straight through as the pagesize parameter, so the caller chooses the page
        // length.
        this.pageSize = pageSize;
        this.silent = silent;
        if (silent == false) {
            progressDialog = DialogHelper.createLoadingDialog(context);
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> nvp = new ArrayList<NameValuePair>();

        nvp.add(new BasicNameValuePair("method", "GetOverTimeList"));
        nvp.add(new BasicNameValuePair("empno", empNo));
        nvp.add(new BasicNameValuePair("startdate", startDate));
        nvp.add(new BasicNameValuePair("enddate", endDate));
        nvp.add(new BasicNameValuePair("pageindex", String.valueOf(pageIndex)));
        nvp.add(new BasicNameValuePair("pagesize", String.valueOf(pageSize)));

        return new RequestBuilder().request(nvp);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String string = (String) result;
        super.onPostExecute(string);
        try {
            // The parser is built before the NUM check, but the list is delivered only if that
            // check succeeds.
            decryptedJson = DesTool.decrypt(string);
            OverTimeParser overTimeParser = new OverTimeParser(decryptedJson);
            JSONObject jObj = new JSONObject(decryptedJson);
            JSONArray jArray = jObj.getJSONArray("OverTimeList");
            jObj = jArray.getJSONObject(0);
            // A NUM that is not a whole number makes parseInt throw NumberFormatException, which
            // lands in the general catch and adds a toast.
            String temp = jObj.get("NUM").toString();
            totalCount = Integer.parseInt(temp);
            ((ResultListener) context).onListResult(overTimeParser.parseOverTimes(decryptedJson), 5);
        } catch (JSONException e) {
            // JSON errors, including an empty OverTimeList, give an empty list without a toast.
            e.printStackTrace();
            ((ResultListener) context).onListResult(new ArrayList(), 5);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
            ((ResultListener) context).onListResult(new ArrayList(), 5);
        }
        // progressDialog is null when silent, so the flag must be checked before the dialog is
        // touched.
        if (silent == false) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (silent == false) {
            progressDialog.show();
        }
    }
}
