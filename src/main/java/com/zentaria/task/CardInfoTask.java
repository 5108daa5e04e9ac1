/*
 * Loads an employee's card information with method Sys_Get_CardInfo. The last good decoded reply
 * is kept in a CacheManager under the key "credential", so the list can still be built when the
 * server returns nothing or the reply cannot be decoded. The text is read as JSON, turned into
 * CardInfo objects and passed to the Context, which must implement ResultListener, under code 0.
 * The loading dialog is shown in onPreExecute and dismissed at the end of onPostExecute.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.ess.ResultListener;
import com.zentaria.model.CardInfo;
import com.zentaria.utilities.CacheManager;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 卡信息
 *  
 */
public final class CardInfoTask extends AsyncTask {   
    private String empNo = "";
    private Context context;
    /**
     * Only onPostExecute writes this field, because the local of the same name in doInBackground
     * shadows it.
     */
    String response = "";
    CacheManager credentialCache;
    ProgressDialog progressDialog;
    
    public CardInfoTask(Context context, String empno) {        
        this.context = context;
        empNo = empno;
        
    	progressDialog = DialogHelper.createLoadingDialog(context);
        
    	credentialCache = CacheManager.getInstance(context, empNo);
    }    
    
    protected final Object doInBackground(Object... args) {
        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("method","Sys_Get_CardInfo"));
        nameValuePairs.add(new BasicNameValuePair("empno", empNo));
        
        RequestBuilder requester = new RequestBuilder();
        String response = requester.request(nameValuePairs);
        
        return response;
    }
    
    protected final void onPostExecute(Object obj) {
        String str = (String)obj;
        super.onPostExecute(str);
        
        try {
            // A null or empty reply falls back to the cached copy instead of attempting a decode.
            if(str == null || str.equals("")){
            	response = credentialCache.getString("credential");
            	if (progressDialog.isShowing())
            		progressDialog.dismiss();
            } else {
           	   response = DesTool.decrypt(str);
           	   
           	   // The cache is replaced only after decrypt succeeds, so a reply that fails to
           	   // decode never overwrites the last good copy.
           	   credentialCache.remove("credential");
           	   credentialCache.putString("credential", 
           	   		response);
            }
            
        } catch(Exception e) {
        	e.printStackTrace();
        	// A decode or cache failure also falls back to the stored copy, and parsing continues
        	// with it.
        	response = credentialCache.getString("credential");
        }

        try {
            ResultListener listener = (ResultListener)context;
            ArrayList cards = new ArrayList();
            // Every element must carry all seven keys, because getString throws on a missing one.
            // That throw abandons the whole list, skips the callback and only prints the stack
            // trace.
            JSONArray cardArray = new JSONObject(response).getJSONArray("CardInfo");
            for (int i = 0; i < cardArray.length(); i++) {
                JSONObject cardObj = cardArray.getJSONObject(i);
                cards.add(new CardInfo(cardObj.getString("FETCH_CODE"),
                		cardObj.getString("BEGIN_DATE"),
                		cardObj.getString("END_DATE"),
                		cardObj.getString("FETCH_TIME"),
                		cardObj.getString("FETCH_LOCATION"),
                		cardObj.getString("ACCOUNT_BANK"),
                		cardObj.getString("CARD_TYPE")));
            }
            listener.onListResult(cards, 0);   
            
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        if (progressDialog.isShowing()) 
        	progressDialog.dismiss();
    }
    
    protected final void onPreExecute() {         
        super.onPreExecute();
        
        progressDialog.show();
    }

}
