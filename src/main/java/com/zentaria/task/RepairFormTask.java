/*
 * Submits a repair form on a background thread: factory, employee, a big and small type, question
 * text and an image string. It reports the server's reply to the Context, which must implement
 * ResultListener. The decrypted reply is a "code,msg" string; the whole string goes to the
 * listener in a one-element list, with the leading code parsed as the result code. The loading
 * dialog is created in the constructor, shown before the request and dismissed after the reply is
 * handled.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.utilities.DialogHelper;
import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName RepairFormTask
 *
 */
public final class RepairFormTask extends AsyncTask {
    private Context context = null;
    private ProgressDialog progressDialog;
    private String parsedResponse = "";
    private String empNo;
    private String factory;
    private String bigType;
    private String smallType;
    private String question;
    private String image;
    private ArrayList items;
    /**
     * Set to false in the constructor and not changed afterwards, so the dialog is always shown
     * and dismissed.
     */
    private boolean silent;

    /**
     * 构造函数
     *
     * @param context
     * @param empNo
     * @param factory
     */
    public RepairFormTask(Context context, String empNo, String factory,
                          String bigType, String smallType, String question, String image) {
        this.context = context;
        this.empNo = empNo;
        this.factory = factory;
        this.bigType = bigType;
        this.smallType = smallType;
        this.question = question;
        this.image = image;

        this.silent = false;
        progressDialog = DialogHelper.createLoadingDialog(context);
    }

    /**
     * doInBackground：维修申请接口
     */
    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        // 提交参数：method=Ws_Set_RepairForm&Factory=%s&EmpNo=%s&BigType=%s&SmallType=%s&Question=%s&Img=%s
        postParameters.add(new BasicNameValuePair("method",
                "Ws_Set_RepairForm"));
        postParameters.add(new BasicNameValuePair("Factory", factory));
        postParameters.add(new BasicNameValuePair("EmpNo", empNo));
        postParameters.add(new BasicNameValuePair("BigType", bigType));
        postParameters.add(new BasicNameValuePair("SmallType", smallType));
        postParameters.add(new BasicNameValuePair("Question", question));
        postParameters.add(new BasicNameValuePair("Img", image));
        RequestBuilder rb = new RequestBuilder();
        String response = rb.request(postParameters);
        return response;// 最終回傳值
    }

    /**
     * onPostExecute：界面数据更新
     */
    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);

        try {
            parsedResponse = DesTool.decrypt(response);
            // An empty reply produces neither a callback nor a toast; only the dialog is
            // dismissed.
            if (!this.parsedResponse.equals("")) {
                // parsedResponse回傳值：code,msg
                String[] reponseArray = parsedResponse.toString().split(",");
                items = new ArrayList();
                items.add(parsedResponse);
                ((ResultListener) context).onListResult(
                        items,
                        Integer.parseInt(reponseArray[0]));

            }
        } catch (Exception e) {
            // Reached on a decryption, split or parse failure; no callback is made in that case.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
        }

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
