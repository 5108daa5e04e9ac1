/*
 * Reads a ServicePhone JSON array into HotLine objects of name, service time and phone, rebuilding
 * the list on every call.
 */
package com.zentaria.api;

import java.util.ArrayList;

import com.zentaria.model.HotLine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServicePhoneParser {
	ArrayList phones;

	
	public final ArrayList parsePhones(String json,String type) throws JSONException {
		phones = new ArrayList();
		JSONObject obj = new JSONObject(json);
		JSONArray arr = obj.getJSONArray("ServicePhone");
		JSONObject item;
		String name, phone, time;
		HotLine line;
		for (int i = 0; i < arr.length(); i++) {
			item = arr.getJSONObject(i);
			name = item.getString("SERVICE_NAME");
			phone = item.getString("SERVICE_PHONE");
			if (type.equals("1")) {
				// For type "1" the day and time fields are joined, e.g. "Mon-Fri" and "8:00-17:00"
				// give "Mon-Fri——8:00-17:00"; other types read SERTIME alone.
				time = item.getString("SERVICEDATY") + "——" + item.getString("SERVICE_TIME");
			} else {
				time = item.getString("SERTIME");
			}
			
			line = new HotLine(name,time,phone);
			phones.add(line);
		}
		return phones;		
	}

}
