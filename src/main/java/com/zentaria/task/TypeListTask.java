/*
 * Loads one of two levels of dropdown type data for a factory and reports it to the hosting
 * context as a list of SpinnerItem code and name pairs. Level 1 reads the "BigType" array and
 * reports it under code 5. Level 2 also sends the parent id, reads the "SmallType" array and
 * reports it under code 6. On any failure, the context still receives an empty list under the same
 * code, after an error toast. The constructor sets quiet to false, so the loading dialog is always
 * shown and dismissed.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.model.SpinnerItem;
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
 * @ClassName: TypeListTask
 * @Description: 获取下拉列表数据
 */
public final class TypeListTask extends AsyncTask {

    private Context        context;
    private String         factory;
    private String         method;
    private String         response;
    /**
     * Only 1 and 2 are handled; any other value sends an empty parameter list and reports nothing,
     * on success or on failure.
     */
    private int            level;
    private String         fatherId;
    private ProgressDialog progressDialog;
    private boolean        quiet;

    public TypeListTask(Context _context, String _factory, String _method,
            String _fatherId, int _level) {
        this.context = _context;
        this.factory = _factory;
        this.method = _method;
        this.fatherId = _fatherId;
        this.level = _level;
        this.quiet = false;
        String msg = context.getString(R.string.loading_please_wait);
        progressDialog = DialogHelper.createLoadingDialog(context);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        // Unlike the other request values, the server method name is supplied by the caller and
        // sent as is.
        if (this.level == 1) {
            pairs.add(new BasicNameValuePair("method", this.method));
            pairs.add(new BasicNameValuePair("Factory", this.factory));

        }

        if (this.level == 2) {
            pairs.add(new BasicNameValuePair("method", this.method));
            pairs.add(new BasicNameValuePair("Factory", this.factory));
            // Level 2 repeats the level 1 pairs and adds FatherId from the constructor.
            pairs.add(new BasicNameValuePair("FatherId", this.fatherId));

        }

        RequestBuilder reb = new RequestBuilder();
        return reb.request(pairs);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        try {
            response = DesTool.decrypt((String) result);
            // The list keeps the array's order, and each SpinnerItem is built with the code first
            // and the name second.
            ArrayList _types = new ArrayList();

            JSONObject jsonObject = new JSONObject(response);
            if (this.level == 1) {

                JSONArray leaveList = jsonObject.getJSONArray("BigType");

                for (int i = 0; i < leaveList.length(); i++) {

                    JSONObject temJsonObject = leaveList.getJSONObject(i);
                    String _TYPECODE = temJsonObject.getString("TYPECODE");
                    String _TYPENAME = temJsonObject.getString("TYPENAME");

                    SpinnerItem value = new SpinnerItem(_TYPECODE, _TYPENAME);
                    _types.add(value);
                }

                // 调用回调函数
                ResultListener listener = (ResultListener) context;
                listener.onListResult(_types, 5);

            }

            if (this.level == 2) {

                // Subtype entries use the SUBTYPECODE and SUBTYPENAME keys rather than TYPECODE
                // and TYPENAME.
                JSONArray leaveList = jsonObject.getJSONArray("SmallType");

                for (int i = 0; i < leaveList.length(); i++) {

                    JSONObject temJsonObject = leaveList.getJSONObject(i);
                    String _SUBTYPECODE = temJsonObject.getString("SUBTYPECODE");
                    String _SUBTYPENAME = temJsonObject.getString("SUBTYPENAME");

                    SpinnerItem value = new SpinnerItem(_SUBTYPECODE,
                            _SUBTYPENAME);
                    _types.add(value);
                }

                // 调用回调函数
                ResultListener listener = (ResultListener) context;
                listener.onListResult(_types, 6);
            }

        } catch (Exception e) {
            // Failure covers decryption, malformed JSON and missing keys. The toast is followed by
            // an empty list, so the caller still receives a result under the code it expects; for
            // example, level 1 gets an empty list under 5.
            String msg = context.getString(R.string.task_err_msg);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

            if (this.level == 1) {
                ArrayList _types = new ArrayList();
                // 调用回调函数
                ResultListener listener = (ResultListener) context;
                listener.onListResult(_types, 5);
            }

            if (this.level == 2) {

                ArrayList _types = new ArrayList();
                // 调用回调函数
                ResultListener listener = (ResultListener) context;
                listener.onListResult(_types, 6);

            }
        }
        // quiet is false from the constructor, so this dismisses the dialog whenever it is still
        // showing.
        if (!quiet && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (!quiet) {
            progressDialog.show();
        }

    }

}
