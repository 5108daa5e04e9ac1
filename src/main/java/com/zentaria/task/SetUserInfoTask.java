/*
 * Updates one named field of an employee's user information on the server. The outcome goes to the
 * ResultListener Context under code 0x97, as a one-element list holding a BooleanResult built from
 * the reply's "result" and "message" fields. There is no loading dialog, because onPreExecute only
 * calls super, so the update runs without visible progress. Every failure path hands the listener
 * the same empty list, so the caller gets a 0x97 callback on each path where the listener call
 * itself succeeds.
 */
package com.zentaria.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.model.BooleanResult;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class SetUserInfoTask extends AsyncTask
{
    String empNo;
    String infoName;
    String infoValue;
    Context context;
    String response;
    
    @Override
    protected final Object doInBackground(final Object... array) {
        final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("method", "Sys_Set_updUserInfo"));
        list.add(new BasicNameValuePair("EmpNo", this.empNo));
        // The field to change and its new value are sent as a name and value pair, so each task
        // updates exactly one field.
        list.add(new BasicNameValuePair("UserInfoName", this.infoName));
        list.add(new BasicNameValuePair("UserInfoValue", this.infoValue));

        return new RequestBuilder().request(list);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final String s = (String)o;
        // Stays empty; it is handed to the listener when decrypting, reading or parsing the
        // response fails.
        final ArrayList<Object> list = new ArrayList<Object>();
        super.onPostExecute(s);
        try {
            // response keeps the decrypted text; nothing else in this class reads it later.
            this.response = DesTool.decrypt(s);
            final JSONObject jsonObject = new JSONObject(this.response);
            // A missing "result" or "message" key throws JSONException, which is printed, and the
            // listener then gets the empty list.
            final boolean result = jsonObject.getBoolean("result");
            final String message = jsonObject.getString("message");
            // For example, a reply of {"result":true,"message":"ok"} gives a single entry (true,
            // "ok").
            final BooleanResult booleanResult = new BooleanResult(result, message);
            final ArrayList<BooleanResult> list2 = new ArrayList<BooleanResult>();
            list2.add(booleanResult);
            ((ResultListener)this.context).onListResult(list2, 0x97);
        } catch (JSONException ex) {
            // Printed without a toast, unlike the general failure path below.
            ex.printStackTrace();
            ((ResultListener)this.context).onListResult(list, 0x97);
        } catch (Exception ex) {
            Toast.makeText(this.context, this.context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
            // Report an empty result so the caller can still continue
            ((ResultListener)this.context).onListResult(list, 0x97);
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
    
    /**
     * No dialog is built here, which matches the empty onPreExecute.
     */
    public SetUserInfoTask(final Context context, final String empNo, final String infoName, final String infoValue) {
        this.context = context;
        this.empNo = empNo;
        this.infoName = infoName;
        this.infoValue = infoValue;
    }
}
