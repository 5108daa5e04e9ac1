/*
 * Fetches one page of up to 20 spits on a worker thread. It parses the reply, after
 * DesTool.decrypt, into Spit objects stored on the host, then sends message 58 with the page
 * number in arg1. Parse failures still send 58 with an empty list, so loading ends normally. Any
 * other exception sends 999 with arg1 58 so the handler rolls the page counter back.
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

import com.zentaria.model.Spit;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class SpitUserInfoThread extends Thread {
    private int pageIndex;
    private String empNo;
    private SpitAdapter2 host;

    public SpitUserInfoThread(SpitAdapter2 _host, int _pageIndex, String _empNo) {
    	host = _host;
    	pageIndex = _pageIndex;
    	empNo = _empNo;
	}
    
	public final void run() {
	    List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new BasicNameValuePair("method", "Get_SpitUserInfo"));
	    params.add(new BasicNameValuePair("empno", String.valueOf(this.empNo)));
	    params.add(new BasicNameValuePair("pageindex", String.valueOf(this.pageIndex)));
	    // Twenty rows per request; load-more is turned off only by a page that returns no rows.
	    params.add(new BasicNameValuePair("pagesize", String.valueOf(20)));
	    String str = new RequestBuilder().request(params);
	    try
	    {
	      String str_tmp = DesTool.decrypt(str);
	      
	      JSONObject theObj = new JSONObject(str_tmp);
	      JSONArray jsonArray = theObj.getJSONArray("SpitUserInfo");

	      // The target list follows this thread's page: page 1 fills a fresh pendingSpits for the
	      // handler to show, later pages fill approvedSpits for the handler to append.
	      if (this.pageIndex == 1) {
	    	  this.host.pendingSpits = new ArrayList();
	      }
	      else {
	    	  // approvedSpits is cleared rather than replaced; SpitHandler has already copied its
	    	  // previous rows into spitList when it handled the last 58.
	    	  this.host.approvedSpits.clear();
	      }
	         
	      int i = 0;
	      while (i < jsonArray.length())
	      {
	        JSONObject jsonObject = jsonArray.getJSONObject(i);
	        // Every entry needs all seven keys; one missing key throws JSONException and the whole
	        // page is discarded below.
	        String spitId = jsonObject.getString("SPITID");
	        String supportNum = jsonObject.getString("SUPPORTNUM");
	        String empName = jsonObject.getString("EMPNAME");
	        String photoPath = jsonObject.getString("EMPPHOTO");
	        String spitInfo = jsonObject.getString("SPITINFO");
	        String flag = jsonObject.getString("FLAG");
	        String createDate = jsonObject.getString("CREATEDATE");

	        if (this.pageIndex == 1) {
	        	this.host.pendingSpits.add(new Spit(spitId, supportNum, empName, photoPath, spitInfo, flag, createDate));
	        }
	        else {
	        	this.host.approvedSpits.add(new Spit(spitId, supportNum, empName, photoPath, spitInfo, flag, createDate));
	        }

	        i++;
	      }
	      Message msg = new Message();
	      msg.what = 58;
	      msg.arg1 = this.pageIndex;
	      this.host.handler.sendMessage(msg);
	      return;
	    }
	    catch (JSONException e)
	    {
	      // Rows added before the failure are dropped by the fresh empty list, so page 1 shows
	      // nothing and a later page turns load-more off.
	      System.out.println("轉型錯誤!");
	      if (this.pageIndex == 1) {
	        this.host.pendingSpits = new ArrayList();
	      }
	      else {
	        this.host.approvedSpits = new ArrayList();
	      }
	      
	      Message msg = new Message();
	      msg.what = 58;
	      msg.arg1 = this.pageIndex;
	      this.host.handler.sendMessage(msg);
	      e.printStackTrace();
	    }
	    catch (Exception e)
	    {
	      // Any other exception, including one from DesTool.decrypt, sends 999 tagged 58 so
	      // SpitHandler steps pageNumber back.
	      Message msg = new Message();
		  msg.what = 999;
		  msg.arg1 = 58;
		  this.host.handler.sendMessage(msg);
	    }
	  }
}
