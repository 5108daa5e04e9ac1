/*
 * Fetches the list of payment reminder notices for an employee with method Sys_Get_HurryList and
 * passes the parsed details to the Context under code 214. No dialog is used. Each outcome inside
 * the try reports to the listener: the parsed list on success, an empty list on a JSON error, and
 * an empty list plus the error toast on any other exception.
 */
package com.zentaria.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.HurryParser;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 催款通知单列表 
 *  
 */
public final class HurryListTask extends AsyncTask {   
    private String empNo, result;
    private Context context;
    
    public HurryListTask(Context context, String employeeNo) {        
        this.context = context;
        this.empNo = employeeNo;
        
    }   
    
    protected final Object doInBackground(Object... args) {
        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("method","Sys_Get_HurryList"));
        // This request uses the key EmpNo with that capitalisation, unlike the lower-case empno
        // sent by several other tasks.
        nameValuePairs.add(new BasicNameValuePair("EmpNo",  empNo));
        
        RequestBuilder requester = new RequestBuilder();
        String response = requester.request(nameValuePairs);
        return response;
    }
    
    protected final void onPostExecute(Object obj) {
        String str = (String)obj;
        super.onPostExecute(str);
        
        try {
        	result = DesTool.decrypt(str);
        	HurryParser hurryParser = new HurryParser(result);
        	((ResultListener) context).onListResult(hurryParser.parseHurryDetails(result), 214 );
        	
        } catch(JSONException e) {       
        	System.out.println("轉型錯誤!");
        	e.printStackTrace();
        	((ResultListener) context).onListResult(new ArrayList(), 214 );
        	
        } catch(Exception e){        	
        	Toast.makeText(context, context.getString(R.string.task_err_msg), 
        			Toast.LENGTH_SHORT).show();
        	((ResultListener) context).onListResult(new ArrayList(), 214 );
        }
    }
    
    /**
     * Only calls the superclass, so nothing is prepared or shown before the request.
     */
    protected final void onPreExecute() {         
        super.onPreExecute();        
    }

}
