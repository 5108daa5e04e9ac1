/*
 * Sends an employee number and a new password to the server with method FindPW. The numeric reply
 * is reported through ResultListener.onBooleanResult, and a loading dialog is shown for the
 * duration.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 找回密碼
 *  
 */
public final class FindPasswordTask extends AsyncTask {   
    private String empNo, newPassword;
    private Context context;
    private String result;
    
    ProgressDialog progressDialog;
    
    public FindPasswordTask(Context context, String empno, String pass) {        
        this.context = context;
        empNo = empno;     
        newPassword = pass;
    	progressDialog =DialogHelper.createLoadingDialog(context);
        
    }    
    
    protected final Object doInBackground(Object... args) {
        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("method","FindPW"));
        nameValuePairs.add(new BasicNameValuePair("empno", empNo));
        nameValuePairs.add(new BasicNameValuePair("empnewpwd", newPassword));
        
        RequestBuilder requester = new RequestBuilder();
        String response = requester.request(nameValuePairs);
        
        return response;
    }
    
    protected final void onPostExecute(Object obj) {
        String str = (String)obj;
        super.onPostExecute(str);
        
        try {
        	// A reply of "1" gives (true, 1), and any other integer n gives (false, n).
        	// Non-numeric text makes Integer.valueOf throw before the listener is called, leaving
        	// only the error toast.
        	result = DesTool.decrypt(str);
            ((ResultListener)context).onBooleanResult(result.trim().equals("1"), 
            		Integer.valueOf(result.trim()).intValue());
            
        } catch(Exception e){
        	Toast.makeText(context, context.getString(R.string.task_err_msg), 
        			Toast.LENGTH_SHORT).show();
        }        
        // Reached on both paths, so the dialog closes whether or not the callback ran.
        if (progressDialog.isShowing()) 
        	progressDialog.dismiss();        
    }
    
    protected final void onPreExecute() {         
        super.onPreExecute();        
        progressDialog.show();
    }

}
