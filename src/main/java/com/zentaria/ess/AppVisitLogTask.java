/*
 * Runnable that reports a launch of another app to the server with method Sys_Get_OtherAppVisit.
 * Unlike the click log, it takes the app code and version from its constructor. OtherAppParams is
 * read from AppPrefs when run() executes, and request failures are printed and dropped.
 */
package com.zentaria.ess;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class AppVisitLogTask implements Runnable {
	final MemberCenter center;
	String appVersion = "";
	String appCode = "";

	public AppVisitLogTask(MemberCenter ma, String appVersion, String colCode) {
		center = ma;
		this.appVersion = appVersion;
		this.appCode = colCode;
	}

	@Override
	public void run() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("method", "Sys_Get_OtherAppVisit"));
		params.add(new BasicNameValuePair("AppCode", appCode));
		params.add(new BasicNameValuePair("VersionType", "A"));
		params.add(new BasicNameValuePair("EmpNo", center.userId));
		params.add(new BasicNameValuePair("DeviceMode", center.deviceModel));
		params.add(new BasicNameValuePair("SysVersion", center.osVersion));
		params.add(new BasicNameValuePair("AppVersion", appVersion));
		// The tag is read at send time, so a second tap before this thread runs replaces it.
		params.add(new BasicNameValuePair("OtherAppParams", AppPrefs.getLastTag()));
		params.add(new BasicNameValuePair("DeviceMac", center.macAddress));

		// Send the visit log; the response is not used
		try {
			RequestBuilder builder = new RequestBuilder();
			String result = builder.request(params);
			DesTool.decrypt(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
