/*
 * Posts a comment for one spit on a worker thread with the spit id, the commenter's number and the
 * text. It then reports to SpitHandler: 79 when the reply returned by DesTool.decrypt is "1", and
 * 80 for any other reply.
 */
package com.zentaria.adapter;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class SubmitCommentThread extends Thread {
    private String empNo;
    private String spitId;
    private String spitInfo;
    private SpitAdapter2 host;

    public SubmitCommentThread(SpitAdapter2 _host, String _spitId, String _empNo, String _spitInfo) {
    	host = _host;
    	spitId = _spitId;
    	empNo = _empNo;
    	spitInfo = _spitInfo;
	}
    
	public final void run() {
	    List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new BasicNameValuePair("method", "Set_SpitComment"));
	    params.add(new BasicNameValuePair("SpitId", String.valueOf(this.spitId)));
	    params.add(new BasicNameValuePair("SpitEmpNo", String.valueOf(this.empNo)));
	    params.add(new BasicNameValuePair("SpitInfo", String.valueOf(this.spitInfo)));
	    String str = new RequestBuilder().request(params);
	    try
	    {
	      String str_tmp = DesTool.decrypt(str);
	      
	      // Only an exact "1" counts as success; any other text, even with surrounding spaces,
	      // leads to 80.
	      if(str_tmp.equals("1"))
	      {
	        Message msg = new Message();
	        msg.what = 79;
	        this.host.handler.sendMessage(msg);
	        return;
	      }
	      else
	      {
	        Message msg = new Message();
	        msg.what = 80;
	        this.host.handler.sendMessage(msg);
	        return;
	      }
	      
	    }
	    catch (Exception e)
	    {
	      // A decrypt failure sends 999 with arg1 at its default 0, so SpitHandler shows only its
	      // general error toast.
	      Message msg = new Message();
		  msg.what = 999;
		  this.host.handler.sendMessage(msg);
	    }
	  }
}
