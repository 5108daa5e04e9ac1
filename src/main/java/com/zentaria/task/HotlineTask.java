/*
 * Fetches the hotline list from the server on every run and decrypts it. The plaintext is saved
 * under the hotline cache key for this employee, and the parsed list goes to the hosting
 * ResultListener with code 0. Unlike the dorm plan task, it never reads the cache first. When
 * either catch handler runs, the listener still receives an empty list, so it gets a reply in
 * those cases too.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.HotlineParser;
import com.zentaria.utilities.CacheManager;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class HotlineTask extends AsyncTask<Object, Void, Object> {

    ProgressDialog progressDialog;

    String empNo = "";

    private Context context;

    private CacheManager storage;

    private String decryptedJson;

    public HotlineTask(Context context, String empNo) {
        this.context = context;
        this.empNo = empNo;
        this.storage = CacheManager.getInstance(context, this.empNo);
        progressDialog = DialogHelper.createLoadingDialog(context);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> nvp = new ArrayList<NameValuePair>();
        nvp.add(new BasicNameValuePair("method", "GetHotline"));

        return new RequestBuilder().request(nvp);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String array = (String) result;
        super.onPostExecute(array);
        try {
            decryptedJson = DesTool.decrypt(array);
            // Only non-empty plaintext overwrites the cache, so an empty reply does not erase a
            // copy saved earlier.
            if (decryptedJson != null && !decryptedJson.equals("")) {
                storage.remove("hotline");
                storage.putRawString("hotline", decryptedJson);
            }
            HotlineParser hotlineParser = new HotlineParser();
            ((ResultListener) context).onListResult(hotlineParser.parseHotlines(decryptedJson), 0);
        } catch (JSONException e) {
            // JSON errors from the parser are logged and answered with an empty list instead of a
            // toast.
            System.out.println("轉型錯誤!");
            e.printStackTrace();
            ((ResultListener) context).onListResult(new ArrayList(), 0);
        } catch (Exception e) {
            // Other failures, such as a decryption error, show a toast and also deliver an empty
            // list under the same code 0.
            Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
            ((ResultListener) context).onListResult(new ArrayList(), 0);
        }
        // Runs after either outcome because neither catch returns.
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
