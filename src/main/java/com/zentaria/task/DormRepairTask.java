/*
 * Runs one of three dormitory repair requests, chosen by requestType, and reports the decoded
 * reply to the Context through ResultListener. Type 88 asks for load info and type 87 checks
 * access with the newer method; LoadParser parses both. Type 1 is fixed by the constructor that
 * takes a factory; it checks access through the Ws method and passes the raw decoded string on. No
 * dialog is used, and the listener is not called when the decoded reply is empty or anything
 * throws, since failures are only printed.
 */
package com.zentaria.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.ess.ResultListener;
import com.zentaria.api.LoadParser;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 宿舍服務報修
 *  
 */
public final class DormRepairTask extends AsyncTask {   
    private String empNo;
    private Context context;
    private String result = "";
    private String factory;
    /**
     * Only 1, 87 and 88 lead to a request. Any other value returns the empty string set at the
     * start of doInBackground.
     */
    private int requestType;
        
    public DormRepairTask(Context context, String empno, int type) {        
        this.context = context;
        this.requestType = type;
        this.empNo = empno;       
    }    
    
    /**
     * This constructor sets requestType to 1, so it always selects the Ws access check, which
     * sends both Factory and EmpNo.
     */
    public DormRepairTask(Context context, String empno, String factory) {        
        this.context = context;
        this.requestType = 1;
        this.empNo = empno;
        this.factory = factory;
    }  
    
    protected final Object doInBackground(Object... args) {
    	String response = "";   
        List nameValuePairs = new ArrayList();
        
        // These three checks are separate ifs, but at most one can match, because requestType is
        // fixed at construction.
        if(requestType == 88) {
            nameValuePairs.add(new BasicNameValuePair("method",
            		"Sys_Get_LoadInfo"));
            nameValuePairs.add(new BasicNameValuePair("empno", empNo));
            
            RequestBuilder requester = new RequestBuilder();
            response = requester.request(nameValuePairs);   
        }
        
        if(requestType == 87) {
            nameValuePairs.add(new BasicNameValuePair("method",
            		"Sys_CheckAccess_DormRepairNew"));
            nameValuePairs.add(new BasicNameValuePair("empno",  empNo));
            
            RequestBuilder requester = new RequestBuilder();
            response = requester.request(nameValuePairs);
        }
        
        if(requestType == 1) {
            nameValuePairs.add(new BasicNameValuePair("method",
            		"Ws_CheckAccess_DormRepair"));
            nameValuePairs.add(new BasicNameValuePair("Factory", factory));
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
           
            // An empty decoded reply produces no callback at all, not an empty list.
            if(!result.equals("")) {
                if(requestType == 1) {
                    // The raw decoded text becomes the only element of a list. It is reported
                    // under code 87, the same code as the type 87 parse.
                    ArrayList result_temp = new ArrayList();
                    result_temp.add(result);
                    ((ResultListener)context).onListResult(result_temp, 
                    		87);
                } else {
                    // LoadParser receives requestType as well as the text. Its list is reported
                    // under a code equal to the type, 88 or 87.
                    LoadParser parser = new LoadParser(result, requestType);
                    
                    if(requestType == 88)
                        ((ResultListener)context).onListResult(parser.parseLoads(result), 
                        		88);
                    
                    if(requestType == 87)
                        ((ResultListener)context).onListResult(parser.parseLoads(result), 
                        		87);
                }                
            }
            
        } catch(Exception e) { 
        	e.printStackTrace();
        }
               
    }
    
    protected final void onPreExecute() {         
        super.onPreExecute();       
    }
}
