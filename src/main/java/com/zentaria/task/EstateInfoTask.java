/*
 * Looks up an employee's housing information and passes the parsed list to the Context under code
 * 84. If useWsApi is "1", the Ws method is called with Factory and EmpNo; any other value calls
 * the Sys method with empno only. The same flag is then handed to parseEstates. A loading dialog
 * is shown before the request and dismissed after the reply, including on failure.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.EstateParser;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 住宿信息查詢
 *  
 */
public final class EstateInfoTask extends AsyncTask {   
    private String empNo, factory, useWsApi;
    private Context context;
    private String result = "";
    /**
     * Set to false in the constructor and never changed, so the dialog is always shown and
     * dismissed and progressDialog is never null.
     */
    private boolean silent;
    private ProgressDialog progressDialog;    
    public EstateInfoTask(Context context, String empno, String factory, 
    		String useWsApi) {        
        this.empNo = empno;
        this.factory = factory;
        this.useWsApi = useWsApi;
        this.context = context;
        silent = false;
        
        progressDialog =
        		DialogHelper.createLoadingDialog(context) ;
    }    
    
    protected final Object doInBackground(Object... args) {
        List nameValuePairs = new ArrayList();
        String response;
        
        // useWsApi must not be null, because equals is called on it. The match is exact, so "1 "
        // with a trailing space takes the Sys branch.
        if(useWsApi.equals("1")) {
            nameValuePairs.add(new BasicNameValuePair("method",
            		"Ws_Get_EstateInfo"));
            nameValuePairs.add(new BasicNameValuePair("Factory", factory));
            nameValuePairs.add(new BasicNameValuePair("EmpNo", empNo));
            
            RequestBuilder requester = new RequestBuilder();
            response = requester.request(nameValuePairs);   
            
        } else {
            nameValuePairs.add(new BasicNameValuePair("method",
            		"Sys_Get_EstateInfo"));
            nameValuePairs.add(new BasicNameValuePair("empno", empNo));
            
            RequestBuilder requester = new RequestBuilder();
            response = requester.request(nameValuePairs);            
        }
        return response;
    }
    
    protected final void onPostExecute(Object obj) {
        String str = (String)obj;
        super.onPostExecute(str);
        
        try {
            result = DesTool.decrypt(str);
            EstateParser parser = 
            		new EstateParser(result);
            ((ResultListener)context).onListResult(parser.parseEstates(result, useWsApi), 
            		84);
        } catch (JSONException e) {       
        	// A JSON error reports an empty list under 84 without a toast.
        	System.out.println("轉型錯誤!");
        	((ResultListener)context).onListResult(new ArrayList(),  
        			84);
        	e.printStackTrace();
        } catch(Exception e) {
        	// Any other exception shows the generic error toast and still reports an empty list
        	// under 84.
        	Toast.makeText(context, context.getString(R.string.task_err_msg), 
        			Toast.LENGTH_SHORT).show();
        	((ResultListener)context).onListResult(new ArrayList(),
        			84);
        }        
        if (!silent && progressDialog.isShowing()) 
        	progressDialog.dismiss();
    }
    
    protected final void onPreExecute() {         
        super.onPreExecute();       
        if(!silent)
        	progressDialog.show();
    }

}
