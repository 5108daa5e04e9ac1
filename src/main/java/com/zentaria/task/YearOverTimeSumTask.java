/*
 * Fetches an employee's overtime totals for one year, decrypts the reply and passes the
 * YearOverTimeSumParser result to the hosting ResultListener under code 22. It has no loading
 * dialog and no silent mode, so nothing needs dismissing afterwards.
 */
package com.zentaria.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.YearOverTimeSumParser;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class YearOverTimeSumTask extends AsyncTask<Object, Void, Object> {

    private Context context;

    private String empNo;

    private String year;

    private String decryptedJson;

    public YearOverTimeSumTask(Context context, String empNo, String year) {
        this.context = context;
        this.empNo = empNo;
        this.year = year;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> nvp = new ArrayList<NameValuePair>();

        // The year is sent exactly as the caller passed it, with no formatting or checks here.
        nvp.add(new BasicNameValuePair("method", "GetYearOverTimeSum"));
        nvp.add(new BasicNameValuePair("empno", empNo));
        nvp.add(new BasicNameValuePair("year", year));

        return new RequestBuilder().request(nvp);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String string = (String) result;
        super.onPostExecute(string);
        // Any failure in decrypting, parsing or the callback shows a toast and leaves the listener
        // without a reply for code 22.
        try {
            decryptedJson = DesTool.decrypt(string);
            YearOverTimeSumParser yearOTParser = new YearOverTimeSumParser(decryptedJson);
            ((ResultListener) context).onListResult(yearOTParser.parseYearOverTimeSums(decryptedJson), 22);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
