/*
 * Fetches an employee's roommates with method Sys_Get_RoomMate and passes the parsed list to the
 * Context under code 83. A loading dialog is shown before the request and dismissed afterwards. A
 * JSON error reports an empty list; any other failure also shows the error toast and reports an
 * empty list.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.RoommateParser;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 室友查詢
 *  
 */
public final class RoomMateTask extends AsyncTask {   
    private String empNo;
    private Context context;
    private String result = "";
    /**
     * Set to false in the constructor and never changed, so the dialog is always shown and
     * dismissed and progressDialog is never null.
     */
    private boolean silent;
    private ProgressDialog progressDialog;    
    public RoomMateTask(Context context, String empno) {        
        this.empNo = empno;
        this.context = context;
        silent = false;
        
        progressDialog =DialogHelper.createLoadingDialog(context);
    }    
    
    protected final Object doInBackground(Object... args) {
        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("method","Sys_Get_RoomMate"));
        nameValuePairs.add(new BasicNameValuePair("empno", empNo));
        
        RequestBuilder requester = new RequestBuilder();
        String response = requester.request(nameValuePairs);
        
        return response;
    }
    
    protected final void onPostExecute(Object obj) {
        String str = (String)obj;
        super.onPostExecute(str);
        
        try {
            result = DesTool.decrypt(str); 
            // The decoded text is passed both to the parser's constructor and to parseRoommates.
            RoommateParser parser = new RoommateParser(result);
            ((ResultListener)context).onListResult(parser.parseRoommates(result), 
            		83);    
        } catch (JSONException e) {       
        	((ResultListener)context).onListResult(new ArrayList(),  
        			83);
        	e.printStackTrace();
        } catch(Exception e) {
        	Toast.makeText(context, context.getString(R.string.task_err_msg), 
        			Toast.LENGTH_SHORT).show();
        	((ResultListener)context).onListResult(new ArrayList(),  
        			83);
        }
        
        // Runs after either catch, so the dialog closes even when the listener received an empty
        // list.
        if (!silent && progressDialog.isShowing()) 
        	progressDialog.dismiss();
    }
    
    protected final void onPreExecute() {         
        super.onPreExecute();
        
        if(!silent)
        	progressDialog.show();
    }

}
