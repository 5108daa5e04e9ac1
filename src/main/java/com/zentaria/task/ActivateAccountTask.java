/*
 * Sends an account activation request in the background and reports the outcome to the hosting
 * context as a single LoginResult. onPreExecute shows a loading dialog, and doInBackground posts
 * the employee number, password, phone and mail. onPostExecute decrypts the reply and reads its
 * result flag, its message and, on success, the factory, then hands them to the context, which
 * must implement ResultListener. The dialog is dismissed in onPostExecute whether or not parsing
 * succeeded.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * @ClassName: ActivateAccountTask
 * @Description: 激活账号
 */
public final class ActivateAccountTask extends AsyncTask {

    private Context        context;
    private String         empNo;
    private String         password;
    private String         tel;
    private String         mail;
    private String         response;
    ProgressDialog         progressDialog;

    public ActivateAccountTask(Context c, String _empNo, String _password,
            String _tel, String _mail) {

        this.context = c;
        this.empNo = _empNo;
        this.password = _password;
        this.tel = _tel;
        this.mail = _mail;

        String msg = this.context.getString(R.string.activating);
        progressDialog = DialogHelper.createLoadingDialog(context);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The "method" pair names the server operation; the other four pairs carry the values
        // given to the constructor.
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("method", "Sys_Set_activityAccount"));
        pairs.add(new BasicNameValuePair("EmpNo", empNo));
        pairs.add(new BasicNameValuePair("EmpPwd", password));
        pairs.add(new BasicNameValuePair("EmpTel", tel));
        pairs.add(new BasicNameValuePair("EmpMail", mail));
        RequestBuilder rb = new RequestBuilder();
        return rb.request(pairs);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        ArrayList holder = new ArrayList();
        try {

            response = DesTool.decrypt((String) result);

            JSONObject jsonObject = new JSONObject(response);

            boolean success = jsonObject.getBoolean("result");
            String msg = jsonObject.getString("message");

            // 解析factory值
            String factory = "";
            // factory is read only when result is true, so a failed activation reports an empty
            // factory and its reply need not contain that key.
            if (success) {
                // The cast throws if the factory value is not a JSON string, and that exception
                // lands in the catch below.
                factory = (String) jsonObject.get("factory");
            }

            LoginResult loginRst = new LoginResult(this, success, msg, factory);
            holder.add(loginRst);

            // 调用回调函数
            ResultListener listener = (ResultListener) context;
            listener.onListResult(holder, 1);
        } catch (Exception e) {
            // Any failure here, including decryption, bad JSON or a context that is not a
            // ResultListener, skips the callback and shows an error toast instead.
            e.printStackTrace();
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
