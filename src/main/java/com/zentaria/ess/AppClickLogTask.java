/*
 * Runnable that reports a tap on an app tile to the server, meant to run on a background thread.
 * run() builds the Sys_Set_OtherAppClickLog parameters from fields on the MemberCenter and the
 * title given to the constructor, then sends them through RequestBuilder. Any exception is printed
 * and dropped.
 */
package com.zentaria.ess;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class AppClickLogTask implements Runnable {
	final MemberCenter center;
	String appTitle = "";

	public AppClickLogTask(MemberCenter ma, String appTitle) {
		center = ma;
		this.appTitle = appTitle;
	}

	@Override
	public void run() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("method", "Sys_Set_OtherAppClickLog"));
		// AppCode is read from center.lastItemCode when run() executes, not when the task is
		// built, so it holds whatever code the latest tap stored.
		params.add(new BasicNameValuePair("AppCode", center.lastItemCode));
		params.add(new BasicNameValuePair("VersionType", "A"));
		params.add(new BasicNameValuePair("EmpNo", center.userId));
		params.add(new BasicNameValuePair("DeviceMode", center.deviceModel));
		params.add(new BasicNameValuePair("SysVersion", center.osVersion));
		params.add(new BasicNameValuePair("AppVersion", AppPrefs.getAppVersionName(center)));
		params.add(new BasicNameValuePair("AppTitle", appTitle));
		params.add(new BasicNameValuePair("DeviceMac", center.macAddress));

		// Send the click log; the response is not used
		try {
			RequestBuilder builder = new RequestBuilder();
			String result = builder.request(params);
			DesTool.decrypt(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
