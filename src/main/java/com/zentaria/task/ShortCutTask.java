/*
 * Fetches the shortcut entries for an employee, falls back to a per-employee cache when the reply
 * is empty, and reports the parsed list to the hosting context under code 36. The constructor
 * obtains the CacheManager instance for the given employee number. The cache is read only when the
 * reply is null or empty, and written only after a fresh reply has been parsed and delivered. A
 * loading dialog is shown before the request and dismissed afterwards.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.api.ShortCutParser;
import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.CacheManager;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: ShortCutTask
 * @Description: 獲取快捷入口列表
 */

public final class ShortCutTask extends AsyncTask {
    private Context        context;
    private String         empNo;
    ProgressDialog         progressDialog;
    private String         response;
     CacheManager           cache;

    public ShortCutTask(Context c, String _empNo) {
        this.context = c;
        this.empNo = _empNo;

        // 初始化缓存
        cache = CacheManager.getInstance(context, empNo);

        @SuppressWarnings("unused")
        String msg = this.context.getString(R.string.shortcut_refreshing);
        progressDialog = DialogHelper.createLoadingDialog(context);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("method", "Sys_Get_ShortCut"));
        pairs.add(new BasicNameValuePair("EmpNo", empNo));
        RequestBuilder rb = new RequestBuilder();
        return rb.request(pairs);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        try {
            response = DesTool.decrypt((String) result);
        } catch (Exception e1) {
            // A decryption failure only prints the trace; response stays null and the cache
            // fallback below takes over.
            e1.printStackTrace();
        }
        ShortCutParser shortCutParser = new ShortCutParser();
        try {

            boolean fresh = false;
            // With an empty reply, the cached string under "shutCut" is parsed instead; if that
            // also fails to parse, the catch below shows the toast.
            if (response == null || response.equals("")) {
                response = cache.getString("shutCut");

            } else {
                // A non-empty reply replaces the cache only after it has been parsed.
                fresh = true;
            }

            ResultListener listener = (ResultListener) context;

            listener.onListResult(shortCutParser.parseShortCuts(response), 36);
            // Because this step follows the callback, an exception thrown by the listener also
            // leaves the old cached value in place.
            if (fresh) {
                cache.remove("shutCut");
                cache.putString("shutCut", response);
            }
        } catch (Exception e) {
            String msg = context.getString(R.string.task_err_msg);
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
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
