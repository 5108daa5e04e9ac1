/*
 * Fetches an app's details on a background thread and reports the outcome to the
 * AppStoreActivity's handler. It posts method Sys_Get_OtherAppDetail with the activity's flag as
 * AppCode and version type A, then decrypts the reply with DesTool. A non-empty result is sent as
 * message what 1 carrying the decrypted text. A null or empty result, or any exception during the
 * request or decryption, sends what 2 with no object.
 */
package com.zentaria.ess;

import android.os.Message;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class AppDetailTask implements Runnable 
{
	final AppStoreActivity activity;
	
	AppDetailTask(AppStoreActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try{
			String postData = "";
			ArrayList<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("method", "Sys_Get_OtherAppDetail"));
			paramsList.add(new BasicNameValuePair("AppCode", activity.flag));
			paramsList.add(new BasicNameValuePair("VersionType", "A"));
			// 请求服务器接口
			RequestBuilder requestor = new RequestBuilder();
			postData = requestor.request(paramsList);
			postData = DesTool.decrypt(postData);
			if(postData != null && !postData.equals("")){
				Message msg = new Message();
				msg.what = 1;
				msg.obj = postData;
				activity.handler.sendMessage(msg);				
			}else{
				Message msg = new Message();
				msg.what = 2;
				activity.handler.sendMessage(msg);
			}
		}catch(Exception ex){
			Message msg = new Message();
			msg.what = 2;
			activity.handler.sendMessage(msg);
		}
	}
}
