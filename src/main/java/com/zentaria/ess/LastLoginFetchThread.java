package com.zentaria.ess;

import android.os.Message;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class LastLoginFetchThread extends Thread {
	private String empNo;
	private final LastLoginTimes activity;

	public LastLoginFetchThread(LastLoginTimes activity, String empNo) {
		this.activity = activity;
		this.empNo = empNo;
	}

	public void run() {
		super.run();
		List<NameValuePair> paramList = new ArrayList();
		paramList.add(new BasicNameValuePair("method", "Get_Sys_UserLog"));
		paramList.add(new BasicNameValuePair("empno", String.valueOf(empNo)));
		RequestBuilder requestBuilder = new RequestBuilder();
		String requestString = requestBuilder.request(paramList);
		try {
			// The reply must decrypt to a JSON object that has a "UserLog" array.
			String requestResult = DesTool.decrypt(requestString);
			JSONObject jsonObject = new JSONObject(requestResult);
			JSONArray userLogArray = jsonObject.getJSONArray("UserLog");
			// The list is replaced before parsing, so earlier entries are dropped.
			activity.loginTimes = new ArrayList();
			for (int index = 0; index < userLogArray.length(); ++index) {
				JSONObject userLogItem = userLogArray.getJSONObject(index);
				Map logMap = new HashMap();
				// Each entry must have DeviceModel, LoginTime and DeviceSystem. A missing key
				// throws, and the list keeps only the entries read so far.
				logMap.put("deviceModel", userLogItem.getString("DeviceModel"));
				logMap.put("loginTime", userLogItem.getString("LoginTime"));
				logMap.put("deviceSystem", userLogItem.getString("DeviceSystem"));
				activity.loginTimes.add(logMap);
			}
			Message message = new Message();
			message.what = 1;
			activity.handler.sendMessage(message);
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
			if (activity.loginTimes == null) {
				activity.loginTimes = new ArrayList();
			}
			Message message = new Message();
			message.what = 1;
			activity.handler.sendMessage(message);
		}

	}
}
