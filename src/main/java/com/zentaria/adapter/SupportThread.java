/*
 * Sends a support request for one spit on a worker thread and reports to the host's handler. It
 * sends 75 when the reply returned by DesTool.decrypt is "1" and 76 for any other reply. Both
 * messages carry the row view in obj so SpitHandler can update that row.
 */
package com.zentaria.adapter;

import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class SupportThread extends Thread {
    private View supportView;
    private String empNo;
    private String spitId;
    private SpitAdapter2 host;

    public SupportThread(SpitAdapter2 _host, String _spitId, String _empNo, View _supportView) {
    	host = _host;
    	spitId = _spitId;
    	empNo = _empNo;
    	supportView = _supportView;
	}
	
	public final void run() {
	    List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new BasicNameValuePair("method", "Set_SpitSupport"));
	    params.add(new BasicNameValuePair("SpitId", String.valueOf(this.spitId)));
	    params.add(new BasicNameValuePair("EmpNo", String.valueOf(this.empNo)));
	    // The request is made before the try block; only the decrypt and the message sends are
	    // inside it.
	    String str = new RequestBuilder().request(params);
	    try
	    {
	      String str_tmp = DesTool.decrypt(str);
	      
	      if(str_tmp.equals("1"))
	      {
	        Message msg = new Message();
	        msg.what = 75;
	        msg.obj = this.supportView;
	        this.host.handler.sendMessage(msg);
	        return;
	      }
	      else
	      {
	        Message msg = new Message();
	        msg.what = 76;
	        msg.obj = this.supportView;
	        this.host.handler.sendMessage(msg);
	      }
	    }
	    catch (Exception e)
	    {
	      // Errors here send 999 with arg1 left at 0, so SpitHandler only shows its error toast.
	      Message msg = new Message();
		  msg.what = 999;
		  this.host.handler.sendMessage(msg);
	    }
	  }
}
