/*
 * Fetches an employee's arrears list from the server with method GetDangfei and passes the parsed
 * members to the launching Context, which must implement ResultListener. The constructor builds a
 * loading dialog and onPreExecute shows it. doInBackground sends the request off the main thread.
 * onPostExecute decodes the reply, parses it and reports the list under code 2, then dismisses the
 * dialog.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.ess.ResultListener;
import com.zentaria.api.PartyMemberParser;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 查詢欠费
 *  
 */
public final class ArrearsTask extends AsyncTask {   
    private String empNo;
    private Context context;
    private String result;
    
    /**
     * Built in the constructor so that onPreExecute and onPostExecute show and dismiss the same
     * instance.
     */
    ProgressDialog progressDialog;
    
    public ArrearsTask(Context context, String empno) {        
        this.context = context;
        empNo = empno;
       
    	progressDialog = DialogHelper.createLoadingDialog(context);
        
    }    
    
    protected final Object doInBackground(Object... args) {
        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("method","GetDangfei"));
        nameValuePairs.add(new BasicNameValuePair("empno", empNo));
        
        RequestBuilder requester = new RequestBuilder();
        String response = requester.request(nameValuePairs);
        
        return response;
    }
    
    protected final void onPostExecute(Object obj) {
        String str = (String)obj;
        super.onPostExecute(str);
        
        // If DesTool.decrypt throws, result stays null, and the parse below still runs on that
        // value.
        try {
        	result = DesTool.decrypt(str);
        	
        } catch(Exception e) {
        	System.out.println("解密錯誤!");
        	e.printStackTrace();
        }
        
        PartyMemberParser parser = new PartyMemberParser();
        // Any parse or cast failure still produces one callback under code 2, with an empty list
        // instead of parsed members.
        try {
            ((ResultListener)context).onListResult(parser.parseMembers(result), 
            		2);    
            
        } catch(Exception e){
        	((ResultListener)context).onListResult(new ArrayList(), 2);
        }
        
        if (progressDialog.isShowing()) 
        	progressDialog.dismiss();
        
    }
    
    protected final void onPreExecute() {         
        super.onPreExecute();
        
        progressDialog.show();
    }

}
