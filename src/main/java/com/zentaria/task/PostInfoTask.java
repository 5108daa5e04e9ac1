package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.api.PostParser;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.CacheManager;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * @ClassName PostInfoTask
 *
 */
public final class PostInfoTask extends AsyncTask {
    ProgressDialog progressDialog = null;
    Context context = null;
    CacheManager settings = null;
    String postInfo;
    String cachedPostInfo;
    String factory;
    String type;
    String empNo = "";

    /**
     * 构造函数，需要context对象，工号，工厂和类型
     *
     * @param context
     * @param empNo
     * @param factory
     * @param type
     */
    public PostInfoTask(Context context, String empNo, String factory, String type) {
        this.context = context;
        this.empNo = empNo;
        // The cache comes from the context and the employee number. The "postinfo" entry below is
        // read and written through this instance.
        settings = CacheManager.getInstance(context, this.empNo);
        this.type = type;
        this.factory = factory;
        progressDialog = DialogHelper.createLoadingDialog(context);
    }

    /**
     * doInBackground：根据类型调用 Ws_Get_PostInfo 或 Sys_Get_PostInfo 接口
     */
    @Override
    protected final Object doInBackground(Object... params) {
        String response = "";
        List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        // Type "1" calls the Ws endpoint with Factory and EmpNo. Any other value calls the Sys
        // endpoint with EmpNo only. A null type throws here on the background thread.
        if (type.equals("1")) {
            //提交参数：method=Ws_Get_PostInfo&Factory=%s&EmpNo=%s
            postParameters.add(new BasicNameValuePair("method", "Ws_Get_PostInfo"));
            postParameters.add(new BasicNameValuePair("Factory", factory));
            postParameters.add(new BasicNameValuePair("EmpNo", empNo));
            RequestBuilder rb = new RequestBuilder();
            response = rb.request(postParameters);
        } else {
            postParameters.add(new BasicNameValuePair("method", "Sys_Get_PostInfo"));
            postParameters.add(new BasicNameValuePair("EmpNo", empNo));
            RequestBuilder rb = new RequestBuilder();
            response = rb.request(postParameters);
        }
        return response;
    }

    /**
     * onPostExecute：界面数据更新
     */
    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);
        PostParser pp = null;

        try {
            postInfo = DesTool.decrypt(response);
            // The stored copy is replaced only after the reply parses, so a reply that fails to
            // parse leaves the stored value for the fallback below.
            pp = new PostParser();
            ((ResultListener) context).onListResult(pp.parsePosts(postInfo, type), 0);
            settings.remove("postinfo");
            settings.putRawString("postinfo", postInfo);
        } catch (Exception e) {
            // fall back to the cached post info
            cachedPostInfo = settings.getString("postinfo");
            // Any failure, including decryption and parsing, falls back to the last stored reply.
            // If nothing is stored, the listener gets no callback.
            if (null != cachedPostInfo) {
                pp = new PostParser();

                try {
                    ((ResultListener) context).onListResult(pp.parsePosts(cachedPostInfo, type), 0);
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        }
        // This runs on every path, so the dialog closes whether fresh data, cached data or neither
        // was used.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

}
