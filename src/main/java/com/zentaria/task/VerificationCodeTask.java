/*
 * Requests verification codes for an employee, decrypts the reply as a comma-separated string and
 * passes the codes as a list to the hosting ResultListener under code 42. A loading dialog is
 * shown during the request. A failure only shows a toast and makes no callback.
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

public final class VerificationCodeTask extends AsyncTask<Object, Void, Object> {

    ProgressDialog progressDialog;

    private Context context;

    private String empNo;

    private String decryptedJson;

    public VerificationCodeTask(Context context, String empNo) {
        this.context = context;
        this.empNo = empNo;
        progressDialog = DialogHelper.createLoadingDialog(context);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> nvp = new ArrayList<NameValuePair>();

        nvp.add(new BasicNameValuePair("method", "GetYZCode"));
        nvp.add(new BasicNameValuePair("empno", empNo));

        return new RequestBuilder().request(nvp);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String array = (String) result;
        super.onPostExecute(array);
        try {
            // Decryption and splitting share the try, so a decrypt error skips the callback.
            decryptedJson = DesTool.decrypt(array);
            // 把逗号分隔的值变成List值
            String[] codes = decryptedJson.split(",");
            // String.split drops trailing empty pieces: "12,34" and "12,34," both give two codes,
            // while an empty reply gives one empty code.
            List<String> verifyCodes = new ArrayList<String>();
            for (String code : codes) {
                verifyCodes.add(code);
            }
            ((ResultListener) context).onListResult((ArrayList) verifyCodes, 42);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
        }
        // The dialog closes whether or not the codes were delivered.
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
