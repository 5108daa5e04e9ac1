/*
 * Loads the dorm image list for one employee off the UI thread and hands the parsed list to the
 * hosting Context, which must implement ResultListener. A cached copy for that employee is
 * preferred over a server request. doInBackground stores any cached value in cachedValue, and
 * onPostExecute reads the same field to decide whether the payload still needs decrypting. Freshly
 * decrypted payloads replace the cache entry, so later runs skip the request. A loading dialog is
 * created in the constructor, shown in onPreExecute and dismissed after the result is handled.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.DormImageParser;
import com.zentaria.utilities.CacheManager;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class DormPlanTask extends AsyncTask<Object, Void, Object> {

    ProgressDialog progressDialog;

    Context context;

    String empNo;

    String result;

    /**
     * Set on the background thread and read back in onPostExecute; a non-empty value means the
     * result is already plaintext from the cache.
     */
    String cachedValue;
    private CacheManager storage;
    String type;
    String factory;

    public DormPlanTask(Context context, String empNo, String factory, String type) {
        this.empNo = empNo;
        this.context = context;
        // The cache is scoped by employee number, so one employee's cached plan is not served to
        // another.
        this.storage = CacheManager.getInstance(this.context, this.empNo);
        this.type = type;
        this.factory = factory;

        progressDialog = DialogHelper.createLoadingDialog(context);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cache holds decrypted text, so a hit is returned as-is and onPostExecute must not
        // decrypt it again.
        cachedValue = storage.getString("dormplan");
        if (cachedValue != null && !cachedValue.equals(""))
            return cachedValue;

        List<NameValuePair> nvp = new ArrayList<NameValuePair>();

        String result;
        // type must be non-null; "1" selects the factory-scoped request with Factory and EmpNo,
        // and any other value selects the request with EmpNo only.
        if (type.equals("1")) {
            nvp.add(new BasicNameValuePair("method", "Ws_Get_ImgInfo"));
            nvp.add(new BasicNameValuePair("Factory", factory));
            nvp.add(new BasicNameValuePair("EmpNo", empNo));
            result = new RequestBuilder().request(nvp);
        } else {
            nvp.add(new BasicNameValuePair("method", "Sys_Get_ImgInfo"));
            nvp.add(new BasicNameValuePair("EmpNo", empNo));
            result = new RequestBuilder().request(nvp);
        }

        return result;
    }

    @Override
    protected final void onPostExecute(Object bb) {
        String string = (String) bb;
        super.onPostExecute(string);
        try {
            // Same test as in doInBackground, so a cache hit bypasses DesTool and the cache
            // rewrite.
            if (cachedValue != null && !cachedValue.equals(""))
                result = string;
            else {
                result = DesTool.decrypt(string);
                // Removing before writing replaces the old entry; this runs only after decryption
                // succeeded, so a failed decrypt leaves the cache untouched.
                storage.remove("dormplan");
                storage.putRawString("dormplan", result);
            }
            // The parsed list goes out with result code 0; any exception from decrypting, parsing
            // or the cast ends in a toast and no callback.
            DormImageParser dormParser = new DormImageParser();
            ((ResultListener) context).onListResult(dormParser.parseDormImages(result), 0);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
        }
        // Reached on both the success and failure paths because the catch does not return.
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
