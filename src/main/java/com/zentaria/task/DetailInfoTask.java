/*
 * Fetches the detail of one repair list for a factory and hands it to the Context, which must
 * implement ResultListener, as three separate lists. doInBackground posts the request.
 * onPostExecute decrypts the reply, reads three JSON arrays from one object and makes one
 * onListResult call per array, with codes 207, 208 and 209 in that order. The loading dialog built
 * in the constructor is shown in onPreExecute and is dismissed at the end of onPostExecute,
 * whether or not parsing succeeded.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.model.DetailItem;
import com.zentaria.model.DetailRecord;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName DetailInfoTask
 *
 */
public final class DetailInfoTask extends AsyncTask {
    /**
     * Not set anywhere in this class, so it is false and the dialog is always created and used.
     */
    boolean silent;
    Context context = null;
    ProgressDialog progressDialog;
    private String parsedResponse = "";
    String factory;
    String listNo;
    private ArrayList detailItems;
    private ArrayList failItems;
    private ArrayList mendItems;

    public DetailInfoTask(Context context, String factory, String listNo) {
        this.factory = factory;
        this.listNo = listNo;
        this.context = context;

        if (!this.silent) {
            progressDialog = DialogHelper.createLoadingDialog(this.context);
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

        // 提交参数：method=Ws_Get_DetailInfo&Factory=%s&ListNo=%s
        postParameters.add(new BasicNameValuePair("method", "Ws_Get_DetailInfo"));
        postParameters.add(new BasicNameValuePair("Factory", factory));
        postParameters.add(new BasicNameValuePair("ListNo", listNo));

        RequestBuilder rb = new RequestBuilder();
        String response = rb.request(postParameters);

        return response;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);

        try {
            parsedResponse = DesTool.decrypt(response);

            // An empty decrypted reply sends no callbacks at all, so the listener never hears back
            // for that request.
            if (!parsedResponse.equals("")) {
                JSONObject jObj = null;
                JSONArray jsonArray = null;
                JSONObject jsonObject = null;
                String listno;
                String createDate;
                String callQuestion;
                String typeName;
                String subTypeName;
                String reason;
                String checkDate;
                String status;
                String empName;

                detailItems = new ArrayList();
                failItems = new ArrayList();
                mendItems = new ArrayList();
                jObj = new JSONObject(parsedResponse);
                // getJSONArray throws if the key is missing, which jumps to the toast below and
                // skips every later array.
                jsonArray = jObj.getJSONArray("DetailInfoByID");

                for (int m = 0; m < jsonArray.length(); m++) {
                    jsonObject = jsonArray.getJSONObject(m);
                    listno = jsonObject.getString("LISTNO");
                    createDate = jsonObject.getString("CREATEDATE");
                    callQuestion = jsonObject.getString("CALLQUESTION");
                    typeName = jsonObject.getString("TYPENAME");
                    subTypeName = jsonObject.getString("SUBTYPENAME");

                    DetailItem item = new DetailItem(listno, createDate, callQuestion, typeName, subTypeName);
                    detailItems.add(item);
                }
                ((ResultListener) context).onListResult(detailItems, 207);


                // The detail list has already been delivered at this point. A missing or malformed
                // ListFail array therefore leaves the listener with code 207 but without 208 and
                // 209.
                jsonArray = jObj.getJSONArray("ListFail");

                for (int m = 0; m < jsonArray.length(); m++) {
                    jsonObject = jsonArray.getJSONObject(m);
                    // Keys are matched by exact spelling against the server's JSON, and getString
                    // throws if one is absent, aborting the remaining callbacks.
                    reason = jsonObject.getString("REASON");
                    checkDate = jsonObject.getString("CHEXK_DATE");

                    // Fail rows use the two-argument DetailRecord; mend rows below use the
                    // three-argument form that adds the employee name.
                    DetailRecord item = new DetailRecord(reason, checkDate);
                    failItems.add(item);
                }
                ((ResultListener) context).onListResult(failItems, 208);

                jsonArray = jObj.getJSONArray("ListMend");

                for (int m = 0; m < jsonArray.length(); m++) {
                    jsonObject = jsonArray.getJSONObject(m);
                    status = jsonObject.getString("STATUS");
                    createDate = jsonObject.getString("CREATEDATE");
                    empName = jsonObject.getString("EMP_NAME");

                    DetailRecord item = new DetailRecord(status, createDate, empName);
                    mendItems.add(item);
                }
                ((ResultListener) context).onListResult(mendItems, 209);
            }
        } catch (Exception e) {
            // Any failure ends here, from decryption to a missing key. The user sees a toast, and
            // any callbacks not yet made are skipped.
            Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();

            e.printStackTrace();
        }
        // Runs after both success and failure, so the dialog does not stay up after an error.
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
