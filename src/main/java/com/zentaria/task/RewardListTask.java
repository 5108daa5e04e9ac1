/*
 * Fetches the reward records for an employee between two dates and reports the parsed list to the
 * hosting context, which must implement ResultListener. onPreExecute shows a loading dialog, and
 * doInBackground sends the employee number and date range. onPostExecute decrypts the reply,
 * checks it, parses it with RewardParser and reports it under code 26. The dialog is dismissed
 * after the reply is handled, whatever the outcome.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.api.RewardParser;
import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: RewardListTask
 * @Description: 獲取獎懲記錄
 */
public final class RewardListTask extends AsyncTask {

    private Context        context;
    private String         empNo, startDate, endDate;
    private String         response;
    ProgressDialog         progressDialog;

    public RewardListTask(Context c, String _empNo, String _startDate,
            String _endDate) {

        this.context = c;
        this.empNo = _empNo;
        this.startDate = _startDate;
        this.endDate = _endDate;
        String msg = this.context.getString(R.string.loading_please_wait);
        progressDialog = DialogHelper.createLoadingDialog(context);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("method", "GetRewardList"));
        pairs.add(new BasicNameValuePair("empno", empNo));
        pairs.add(new BasicNameValuePair("startdate", startDate));
        pairs.add(new BasicNameValuePair("enddate", endDate));

        RequestBuilder rb = new RequestBuilder();
        return rb.request(pairs);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        try {
            response = DesTool.decrypt((String) result);
        } catch (Exception e1) {
            // A decryption failure is only logged; response then stays null, and the steps below
            // still run with it.
            System.out.println("解密錯誤!");
            e1.printStackTrace();
        }

        RewardParser rewardParser = new RewardParser(response);
        try {
            JSONObject jsonObject = new JSONObject(response);

            // The result is discarded. This call only checks that a "Reward" array is present, and
            // it throws JSONException before the listener is called if that array is missing.
            jsonObject.getJSONArray("Reward");
            ResultListener listener = (ResultListener) context;
            listener.onListResult(rewardParser.parseRewards(response), 26);

        } catch (JSONException e) {
            // A JSONException, from the check or from parsing, is only logged, and the user sees
            // nothing. Other failures, such as a context that is not a ResultListener, show a
            // short toast.
            System.out.println("轉型錯誤!");
            e.printStackTrace();
        } catch (Exception e) {
            String msg = context.getString(R.string.task_err_msg);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        if (progressDialog.isShowing())
            progressDialog.dismiss();

    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

}
