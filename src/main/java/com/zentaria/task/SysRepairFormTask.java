/*
 * Submits a system repair form made of employee, sub type, question, image, hurry code and
 * address. It reports the server's "code,msg" reply to the Context, which must implement
 * ResultListener. onPostExecute splits the decrypted reply on commas, adds every part to items and
 * calls onListResult with the first part parsed as the code. The dialog built in the constructor
 * is shown before the request and dismissed after it, since silent is fixed at false.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.utilities.DialogHelper;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName SysRepairFormTask
 *
 */
public final class SysRepairFormTask extends AsyncTask {
    Context context = null;
    ProgressDialog progressDialog = null;
    private String parsedResponse = "";
    /**
     * Created once in the constructor. onPostExecute appends to it, so the listener receives this
     * same list object.
     */
    ArrayList items;
    private String empNo;
    private String smallType;
    private String question;
    private String image;
    private String hurryCode;
    private String address;
    boolean silent;

    /**
     * 构造函数
     *
     * @param context
     * @param empNo
     * @param smalltype
     * @param question
     * @param image
     * @param hurrycode
     * @param address
     */
    public SysRepairFormTask(Context context, String empNo,
                             String smalltype, String question, String image, String hurrycode, String address) {
        this.empNo = empNo;
        this.smallType = smalltype;
        this.question = question;
        this.image = image;
        this.hurryCode = hurrycode;
        this.context = context;
        this.address = address;

        progressDialog = DialogHelper.createLoadingDialog(context);
        items = new ArrayList();
        this.silent = false;
    }

    /**
     * doInBackground：维修申请接口
     */
    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        //提交参数：method=Sys_Set_RepairForm&EmpNo=%s&SmallType=%s&Question=%s&Img=%s&HurryCode=%s&Address=%s
        postParameters.add(new BasicNameValuePair("method",
                "Sys_Set_RepairForm"));
        postParameters.add(new BasicNameValuePair("EmpNo", empNo));
        postParameters.add(new BasicNameValuePair("SmallType", smallType));
        postParameters.add(new BasicNameValuePair("Question", question));
        postParameters.add(new BasicNameValuePair("Img", image));
        postParameters.add(new BasicNameValuePair("HurryCode", hurryCode));
        postParameters.add(new BasicNameValuePair("Address", address));


        RequestBuilder rb = new RequestBuilder();
        String response = rb.request(postParameters);

        return response;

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
            //回傳值=code,msg
            String[] reponseArray = parsedResponse.split(",");
            for (int i = 0; i < reponseArray.length; i++) {
                items.add(reponseArray[i]);
            }

            ((ResultListener) context).onListResult(items, Integer.parseInt(reponseArray[0]));
        } catch (Exception e) {
            // A decrypt failure or a non-integer first part lands here. Only a log line is printed
            // and the listener gets no callback, though items may already hold the split parts.
            e.printStackTrace();
            System.out.println("解密錯誤!");
        }

        if (!silent) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (!silent) {
            progressDialog.show();
        }
    }
}
