/*
 * Fetches the party notice list for one employee, decrypts it and passes the NoticeParser result
 * to the hosting ResultListener under code 0. A loading dialog stays up for the whole request. Any
 * failure in decrypting, parsing or the callback only shows a toast, and the listener gets no
 * reply in that case.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.NoticeParser;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class PartyNoticeListTask extends AsyncTask<Object, Void, Object> {

    ProgressDialog progressDialog;

    private Context context;

    private String empNo = "";

    private String decryptedJson;

    /**
     * The dialog is made here so it exists before onPreExecute shows it.
     */
    public PartyNoticeListTask(Context context, String empNo) {
        this.context = context;
        this.empNo = empNo;
        progressDialog = DialogHelper.createLoadingDialog(context);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> nvp = new ArrayList<NameValuePair>();

        // Only the method name and employee number are sent; there are no paging parameters.
        nvp.add(new BasicNameValuePair("method", "GetPartyNoticeList"));
        nvp.add(new BasicNameValuePair("empno", empNo));

        return new RequestBuilder().request(nvp);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String string = (String) result;
        super.onPostExecute(string);
        try {
            decryptedJson = DesTool.decrypt(string);

            NoticeParser npParser = new NoticeParser(decryptedJson);

            ((ResultListener) context).onListResult(npParser.parseNotices(decryptedJson), 0);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
        }
        // Dismissed after either outcome because the catch does not return.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

}
