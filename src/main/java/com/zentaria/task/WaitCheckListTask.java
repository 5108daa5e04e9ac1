/*
 * Loads one page of either the wait-check list or the history list for an employee and factory,
 * and passes RepairItem rows to the Context, which must implement ResultListener. listType selects
 * the list: doInBackground picks the server method from it, and onPostExecute parses the matching
 * array and calls back with that same code. Empty replies and failures instead send empty lists
 * under both 206 and 205. The dialog exists only when silent is false.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.model.RepairItem;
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
 * 待验机和历史记录异步任务类
 * <p/>
 */
public final class WaitCheckListTask extends AsyncTask {
    boolean silent;
    /**
     * Chooses both the request method and the parsing branch. Only 205 and 206 are handled on the
     * reply side, so another value sends the wait-check request but makes no callback when the
     * reply is non-empty.
     */
    int listType;
    Context context = null;
    ProgressDialog progressDialog;
    String empNo = "";
    String factory = "";
    private String parsedResponse = "";
    /**
     * Sent as given as PageIndex and PageSize; the task keeps no paging state between runs.
     */
    int pageIndex;
    int pageSize;
    private ArrayList waitItems;
    private ArrayList historyItems;

    /**
     * 构造函数
     *
     * @param context
     * @param empNo
     * @param factory
     */
    public WaitCheckListTask(Context context, String empNo, String factory, int size, int index, int type, boolean silent) {
        this.context = context;
        this.empNo = empNo;
        this.factory = factory;
        this.pageSize = size;
        this.pageIndex = index;
        this.listType = type;
        this.silent = silent;

        if (!this.silent) {
            progressDialog = DialogHelper.createLoadingDialog(context);
        }
    }

    /**
     * doInBackground：访问待验机列表或历史记录接口
     */
    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        // 提交参数：method=Ws_Get_WaitCheck&Factory=%s&EmpNo=%s&PageIndex=%S&PageSize=%s
        if (listType == 206) {
            // Only 206 switches to history; 205 and every other value fall through to the
            // wait-check method.
            postParameters.add(new BasicNameValuePair("method", "Ws_Get_HistoryList"));
        } else {
            postParameters.add(new BasicNameValuePair("method", "Ws_Get_WaitCheck"));
        }

        postParameters.add(new BasicNameValuePair("Factory", factory));
        postParameters.add(new BasicNameValuePair("EmpNo", empNo));
        postParameters.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
        postParameters.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));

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

            // An empty decrypted reply sends an empty list under each code, not just the requested
            // one, so the listener sees both lists as empty.
            if (!parsedResponse.equals("")) {
                String listNo;
                String orderStatus;
                String orderStatusName;
                String createDate;
                String typeName;
                String rNum;
                String dorStatus;

                historyItems = new ArrayList();
                waitItems = new ArrayList();
                JSONObject jObj = null;
                JSONArray jsonWaitArray = null;
                JSONObject jsonWaitObj = null;
                JSONArray jsonHistoryArray = null;
                JSONObject jsonHistoryObj = null;

                // The branches are exclusive, so at most one of waitItems or historyItems is
                // filled and delivered per run.
                if (listType == 205) {
                    jObj = new JSONObject(parsedResponse);
                    jsonWaitArray = jObj.getJSONArray("WaitCheck");

                    for (int m = 0; m < jsonWaitArray.length(); m++) {
                        jsonWaitObj = jsonWaitArray.getJSONObject(m);
                        // Each getString throws if its key is missing, so one bad row aborts the
                        // whole page through the catch below.
                        rNum = jsonWaitObj.getString("RNUM");
                        listNo = jsonWaitObj.getString("LISTNO");
                        orderStatus = jsonWaitObj.getString("STATUS");
                        orderStatusName = jsonWaitObj.getString("STATUSNAME");
                        createDate = jsonWaitObj.getString("CREATEDATE");
                        typeName = jsonWaitObj.getString("TYPENAME");

                        // Wait-check rows carry no DORSTATUS; each one waits for my check, so it gets "我要验收".
                        RepairItem item = new RepairItem(rNum, listNo,
                                "我要验收", orderStatus, orderStatusName, createDate, typeName);
                        waitItems.add(item);
                    }
                    ((ResultListener) context).onListResult(waitItems, 205);
                } else if (listType == 206) {
                    jObj = new JSONObject(parsedResponse);
                    jsonHistoryArray = jObj.getJSONArray("HistoryList");

                    for (int m = 0; m < jsonHistoryArray.length(); m++) {
                        jsonHistoryObj = jsonHistoryArray.getJSONObject(m);
                        rNum = jsonHistoryObj.getString("RNUM");
                        listNo = jsonHistoryObj.getString("LISTNO");
                        // History rows read DORSTATUS from the server and place it where
                        // wait-check rows put a fixed label.
                        dorStatus = jsonHistoryObj.getString("DORSTATUS");
                        orderStatus = jsonHistoryObj.getString("STATUS");
                        orderStatusName = jsonHistoryObj.getString("STATUSNAME");
                        createDate = jsonHistoryObj.getString("CREATEDATE");
                        typeName = jsonHistoryObj.getString("TYPENAME");
                        // The same seven-argument RepairItem is used in both branches, so the
                        // listener can treat rows under 205 and 206 alike.
                        RepairItem history = new RepairItem(rNum, listNo,
                                dorStatus, orderStatus, orderStatusName, createDate, typeName);
                        historyItems.add(history);
                    }
                    ((ResultListener) context).onListResult(historyItems, 206);
                }

            } else {
                ((ResultListener) context).onListResult(new ArrayList(), 206);
                ((ResultListener) context).onListResult(new ArrayList(), 205);
            }
        } catch (Exception e) {
            // Any failure shows a toast and then sends empty lists under both codes. Both branches
            // below do the same thing, in the order 206 then 205.
            Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();

            if (listType == 206) {
                ((ResultListener) context).onListResult(new ArrayList(), 206);
                ((ResultListener) context).onListResult(new ArrayList(), 205);
            } else {
                ((ResultListener) context).onListResult(new ArrayList(), 206);
                ((ResultListener) context).onListResult(new ArrayList(), 205);
            }
            e.printStackTrace();
        }

        // Guarded because progressDialog stays null when silent is true.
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
