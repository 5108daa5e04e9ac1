/*
 * Requests one page of an employee's consumption records between two dates with method
 * GetConsumptionList, twenty records per page. The parsed list goes to the Context under code 24.
 * When silent is true, no dialog is created, shown or dismissed. After decoding, each failure
 * branch still reports an empty list under the same code.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.ConsumptionParser;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消費明細
 *  
 */
public final class ConsumptionListTask extends AsyncTask {   
    private String empNo, startDate, endDate;
    /**
     * consumptionCount holds the NUM value read from the first record of the reply. pageSize is
     * fixed at 20 by the constructor.
     */
    private int    pageIndex, pageSize, consumptionCount;
    private Context context;
    private boolean silent;
    private String result;
    
    ProgressDialog progressDialog;
    
    public ConsumptionListTask(Context context, String empno, String start, String end,
    		int pIndex, boolean silent) {
        this.context = context;
        this.empNo = empno;
        startDate = start;
        endDate = end;
        pageIndex = pIndex;
        pageSize = 20;
        this.silent = silent;
        // progressDialog stays null when silent, so each later use checks the silent flag first.
        if(!silent){
        	progressDialog = DialogHelper.createLoadingDialog( context);
        	
        }
    }    
    
    protected final Object doInBackground(Object... args) {
        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("method","GetConsumptionList"));
        nameValuePairs.add(new BasicNameValuePair("empno",  empNo));
        nameValuePairs.add(new BasicNameValuePair("startdate",  startDate));
        nameValuePairs.add(new BasicNameValuePair("enddate",  endDate));
        // Page index and size are sent as decimal strings; for example, pIndex 3 sends "3"
        // together with "20".
        nameValuePairs.add(new BasicNameValuePair("pageindex",  String.valueOf(pageIndex)));
        nameValuePairs.add(new BasicNameValuePair("pagesize",  String.valueOf( pageSize)));
        
        RequestBuilder requester = new RequestBuilder();
        String response = requester.request(nameValuePairs);
        
        return response;
    }
    
    protected final void onPostExecute(Object obj) {
        String str = (String)obj;
        super.onPostExecute(str);
        
        try {
        	result = DesTool.decrypt(str);
        	
        } catch(Exception e) {
        	System.out.println("解密錯誤!");
        	e.printStackTrace();
        }
        
        ConsumptionParser parser = new ConsumptionParser(result);
        try {   
        	JSONObject jsonObj = new JSONObject(result);
        	JSONArray jSONArray = jsonObj.getJSONArray("Consumption");  
        	// The count comes from element 0 of the Consumption array. An empty array or a missing
        	// key throws JSONException, which reports an empty list without a toast.
        	jsonObj = jSONArray.getJSONObject(0);
        	consumptionCount =Integer.parseInt(jsonObj.get("NUM").toString());
        	((ResultListener)context).onListResult(parser.parseConsumptions(result), 
        			24);    
        	
        } catch (JSONException e) {       
        	System.out.println("轉型錯誤!");
        	e.printStackTrace();
        	((ResultListener)context).onListResult(new ArrayList(), 24);
        	
        } catch(Exception e){
        	// Any other failure shows the generic error toast and also reports an empty list.
        	Toast.makeText(context, context.getString(R.string.task_err_msg), 
        			Toast.LENGTH_SHORT).show();
        	((ResultListener)context).onListResult(new ArrayList(), 24);
        	
        }
        // The order of the && matters: when silent is true, progressDialog is null and isShowing
        // is never reached.
        if(!silent&&progressDialog.isShowing())
        	progressDialog.dismiss();
    }
    
    protected final void onPreExecute() {         
        super.onPreExecute();
        if(!silent)
            progressDialog.show();
    }

}
