/*
 * Loads one page of up to 20 history entries for the given employee on a worker thread. It turns
 * the reply, after DesTool.decrypt, from JSON into SpitHistoryItem objects on the host's lists and
 * posts message 81 with the page in arg1. JSON errors still post 81 with an empty list for that
 * page, so SpitHandler finishes loading normally. Any other exception posts 999 with arg1 81,
 * which makes SpitHandler step nextPage back.
 */
package com.zentaria.adapter;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.model.SpitHistoryItem;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class SpitHistoryThread extends Thread {
	private int pageIndex;
    private String empNo;
    private SpitAdapter2 host;

    public SpitHistoryThread(SpitAdapter2 _host, int _pageIndex, String _empNo) {
    	host = _host;
    	pageIndex = _pageIndex;
    	empNo = _empNo;
	}
    
	public final void run() {
	    List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new BasicNameValuePair("method", "Get_SpitHistoryInfo"));
	    params.add(new BasicNameValuePair("EmpNo", String.valueOf(this.empNo)));
	    params.add(new BasicNameValuePair("pageindex", String.valueOf(this.pageIndex)));
	    // Page size is fixed at 20; SpitHandler ends load-more only when a page comes back empty,
	    // not when it is short.
	    params.add(new BasicNameValuePair("pagesize", String.valueOf(20)));
	    String str = new RequestBuilder().request(params);
	    try
	    {
	      String str_tmp = DesTool.decrypt(str);
	      
	      JSONObject theObj = new JSONObject(str_tmp);
	      JSONArray jsonArray = theObj.getJSONArray("SpitHistoryInfo");

	      // The target list follows this thread's page: page 1 fills a fresh cachedSpits for the
	      // handler's new adapter, later pages fill newSpits for the handler to append.
	      if (this.pageIndex == 1) {
	    	  host.cachedSpits = new ArrayList();
	      }
	      else {
	    	  // newSpits is cleared and reused for each later page; SpitHandler copies its entries
	    	  // into cachedSpits when it handles 81.
	    	  host.newSpits.clear();
	      }
	         
	      int i = 0;
	      while (i < jsonArray.length())
	      {
	        JSONObject jsonObject = jsonArray.getJSONObject(i);
	        // Each entry must carry all five keys, since one missing key throws JSONException and
	        // abandons the whole page.
	        String num = jsonObject.getString("NUM");
	        String empName = jsonObject.getString("EMPNAME");
	        String photoPath = jsonObject.getString("EMPPHOTO");
	        String spitInfo = jsonObject.getString("SPITINFO");
	        String createDate = jsonObject.getString("CREATEDATE");

	        if (this.pageIndex == 1) {
	        	this.host.cachedSpits.add(new SpitHistoryItem(num, empName, photoPath, spitInfo, createDate));
	        }
	        else {
	        	this.host.newSpits.add(new SpitHistoryItem(num, empName, photoPath, spitInfo, createDate));
	        }

	        i++;
	      }
	      Message msg = new Message();
	      msg.what = 81;
	      msg.arg1 = this.pageIndex;
	      this.host.handler.sendMessage(msg);
	      return;
	    }
	    catch (JSONException e)
	    {
	      // Entries added before the failure are dropped by the fresh empty list, so the handler
	      // shows an empty first page or stops load-more.
	      System.out.println("轉型錯誤!");
	      if (this.pageIndex == 1) {
	        this.host.cachedSpits = new ArrayList();
	      }
	      else {
	        this.host.newSpits = new ArrayList();
	      }
	      
	      Message msg = new Message();
	      msg.what = 81;
	      msg.arg1 = this.pageIndex;
	      this.host.handler.sendMessage(msg);
	      
	    }
	    catch (Exception e)
	    {
	      Message msg = new Message();
		  msg.what = 999;
		  msg.arg1 = 81;
		  this.host.handler.sendMessage(msg);
	    }
	  }
}
