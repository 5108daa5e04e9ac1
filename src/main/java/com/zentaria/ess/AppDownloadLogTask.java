/*
 * Reports an app download to the server on a background thread, then notifies the
 * AppStoreActivity's handler. The request carries the app code, version type A, the user id,
 * device model, OS version, app version and MAC address, all read from the activity's fields at
 * run time. The decrypted reply is only written to the log.
 */
package com.zentaria.ess;

import android.os.Message;
import android.util.Log;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class AppDownloadLogTask implements Runnable{
	final AppStoreActivity activity;
	
	AppDownloadLogTask(AppStoreActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		String postData = "";
		ArrayList<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("method", "Sys_Get_OtherAppDown"));
		paramsList.add(new BasicNameValuePair("AppCode", activity.appCode));
		paramsList.add(new BasicNameValuePair("VersionType", "A"));
		paramsList.add(new BasicNameValuePair("EmpNo", activity.userId));
		paramsList.add(new BasicNameValuePair("DeviceMode", activity.deviceModel));
		paramsList.add(new BasicNameValuePair("SysVersion", activity.osVersion));
		paramsList.add(new BasicNameValuePair("AppVersion", activity.appVersion));
		paramsList.add(new BasicNameValuePair("DeviceMac", activity.macAddress));
		// 请求服务器接口
		RequestBuilder requestor = new RequestBuilder();
		postData = requestor.request(paramsList);
		Log.e("", "downloadlog result===>"+ DesTool.decrypt(postData));		
		// What 5 is posted whatever the reply says and carries no object, so the handler learns
		// only that the request returned.
		Message logmsg = new Message();
		logmsg.what = 5;
		activity.handler.sendMessage(logmsg);
	}
}
