/*
 * Fetches the service hotline numbers for an employee and passes the parsed list to the Context
 * under code 0. The last decoded reply is kept in a CacheManager, obtained with the employee
 * number, under "servicehotline". If useWsApi is "1", the Ws method is called with Factory and
 * EmpNo; any other value calls the Sys method with EmpNo. When decoding, parsing or the callback
 * fails, the cached copy is parsed instead, and if there is none, no callback is made.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.ess.ResultListener;
import com.zentaria.api.ServicePhoneParser;
import com.zentaria.utilities.CacheManager;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 服務專線
 *  
 */
public final class ServicePhoneTask extends AsyncTask {   
    String empNo, factory, useWsApi;
    Context context;
    String result, cachedPhone;
    ProgressDialog progressDialog;
    CacheManager cache;
    
    public ServicePhoneTask(Context context, String empno, String factory, 
    		String useWsApi) {        
        this.context = context;
        this.empNo = empno;
        this.factory = factory;
        this.useWsApi = useWsApi;
        
    	progressDialog =
			    DialogHelper.createLoadingDialog(context);
        
    	cache = CacheManager.getInstance(context, this.empNo);
    }    
    
    protected final Object doInBackground(Object... args) {
        List nameValuePairs = new ArrayList();
        String response;
        // useWsApi must not be null, because equals is called on it, and the comparison is exact.
        if(useWsApi.equals("1")) {
            nameValuePairs.add(new BasicNameValuePair("method",
            		"Ws_Get_ServicePhone"));
            nameValuePairs.add(new BasicNameValuePair("Factory", factory));
            nameValuePairs.add(new BasicNameValuePair("EmpNo",  empNo));
          
            RequestBuilder requester = new RequestBuilder();
            response = requester.request(nameValuePairs);  
            
        } else {
            nameValuePairs.add(new BasicNameValuePair("method",
            		"Sys_Get_ServicePhone"));
            nameValuePairs.add(new BasicNameValuePair("EmpNo",  empNo));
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
            ServicePhoneParser parser = new ServicePhoneParser();
            ((ResultListener)context).onListResult(parser.parsePhones(result, useWsApi), 
            		0);
            
            // The cache is written only after the listener has received the parsed list. A reply
            // that fails to decrypt or parse therefore never replaces the stored copy.
            cache.remove("servicehotline");
          
            cache.putRawString("servicehotline", result);
            
        } catch(Exception e){      
            // The fallback parses the cached text with the current useWsApi value, not the one in
            // force when the text was stored.
            cachedPhone = cache.getString("servicehotline");
            // A missing cache entry skips the callback entirely, and a cached copy that fails to
            // parse is only printed.
            if(cachedPhone != null) {
                ServicePhoneParser parser = new ServicePhoneParser();
                try {
                    ((ResultListener)context).onListResult(parser.parsePhones(cachedPhone,
                    		useWsApi), 0);
                } catch(JSONException e1) {
                	e1.printStackTrace();
                }
                		                
            }       
        }       
        // Reached after both the success path and the fallback path, so the dialog always closes.
        if(progressDialog.isShowing())
        	progressDialog.dismiss();        
    }
    
    protected final void onPreExecute() {         
        super.onPreExecute();       
        progressDialog.show();
    }

}
