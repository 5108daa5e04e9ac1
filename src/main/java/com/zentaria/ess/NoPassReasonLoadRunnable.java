/*
 * Loads the no-pass reasons for the activity's factory with method Ws_Get_NoPassReason. It builds
 * one NoPassReasonItem per entry of the "NoPassReason" array into a fresh extraList. It then hands
 * that list to the activity's handler in msg.obj.
 */
package com.zentaria.ess;

import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.model.NoPassReasonItem;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class NoPassReasonLoadRunnable implements Runnable {
    final SZDormRepairCheckDetail activity;

    NoPassReasonLoadRunnable(SZDormRepairCheckDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A new list is made on each run, so reasons from an earlier load never mix in.
        activity.extraList = new ArrayList<NoPassReasonItem>();
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("method", "Ws_Get_NoPassReason"));
        postData.add(new BasicNameValuePair("Factory", activity.factory));
        RequestBuilder builder = new RequestBuilder();
        String result = builder.request(postData);
        result = DesTool.decrypt(result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.getJSONArray("NoPassReason");
            // Items keep the server's order, and ReasonSelectClickListener later reads them by
            // index 0 to 2.
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                String datatype = json.getString("DATATYPE");
                String datacode = json.getString("DATACODE");
                String datavalue = json.getString("DATAVALUE");
                String datadesc = json.getString("DATADESC");

                NoPassReasonItem item = new NoPassReasonItem(datatype, datacode, datavalue, datadesc);
                activity.extraList.add(item);
            }
        } catch (JSONException e) {
            // The toast is posted to the UI thread because this code runs on a worker.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(R.string.task_err_msg),
                            Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
        // The message is sent on success and on a JSON error alike. After an error the list holds
        // only the items parsed before it, possibly none.
        Message msg = new Message();
        msg.obj = activity.extraList;
        activity.handler.sendMessage(msg);
    }
}
