/*
 * Fetches one page of the employee's course records for a date range and delivers the parsed list
 * to the hosting context, which must implement ResultListener. doInBackground sends the query
 * parameters, and onPostExecute decrypts the reply and passes it to CurriculumParser. No loading
 * dialog is shown at any stage.
 */
package com.zentaria.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.api.CurriculumParser;
import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: CurriculumTask
 * @Description: 獲取課程記錄
 */
public final class CurriculumTask extends AsyncTask {

    private Context   context;
    private String    empNo, startDate = "", endDate = "";
    private int       pageIndex, pageSize;
    private String    response;

    /**
     * Asks for the page with 20 records per page. This task shows no loading dialog.
     */
    public CurriculumTask(Context c, String _empNo, String _startDate,
            String _endDate, int _pageIndex) {

        this.context = c;
        this.empNo = _empNo;
        this.pageIndex = _pageIndex;
        this.pageSize = 20;
        this.startDate = _startDate;
        this.endDate = _endDate;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("method", "GetUserCurriculum"));
        pairs.add(new BasicNameValuePair("empno", empNo));
        pairs.add(new BasicNameValuePair("startdate", startDate));

        pairs.add(new BasicNameValuePair("enddate", endDate));
        // Both paging values are sent as decimal strings; for example, pageIndex 2 becomes "2",
        // and pageSize is always "20".
        pairs.add(new BasicNameValuePair("pageindex", String
                .valueOf(pageIndex)));
        pairs.add(new BasicNameValuePair("pagesize", String.valueOf(pageSize)));

         RequestBuilder rb = new RequestBuilder();
        return rb.request(pairs);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        try {
            response = DesTool.decrypt((String) result);
        } catch (Exception e1) {
            // A decryption failure is only logged. response stays null, since nothing set it
            // before, and the parse below still runs with it.
            System.out.println("解密錯誤!");
            e1.printStackTrace();
        }
        CurriculumParser curriculumParser = new CurriculumParser();
        try {
            ResultListener listener = (ResultListener) context;
            // Any parse error, or a context that is not a ResultListener, skips the callback and
            // shows a short error toast; 51 is the code this task reports its list under.
            listener.onListResult(curriculumParser.parseCurriculum(response), 51);

        } catch (Exception e) {
            String msg = context.getString(R.string.task_err_msg);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
