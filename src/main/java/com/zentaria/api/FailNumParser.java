/*
 * Pulls every FAILNUM string out of a FailNum JSON array into a plain list of strings. The list
 * comes from the constructor and is appended to on each call, so the results of repeated calls
 * pile up.
 */
package com.zentaria.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FailNumParser {
	private String source;
	private ArrayList failNums;

	
	
	public FailNumParser(String data) {
		this.source = data;
		failNums = new ArrayList();
	}
	
	public final ArrayList parseFailNums(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		JSONArray arr = obj.getJSONArray("FailNum");
		JSONObject item;
		String num;
		for (int i = 0; i < arr.length(); i++) {
			item = arr.getJSONObject(i);
			num = item.getString("FAILNUM");
			failNums.add(num);
		}
		return failNums;
	}

}
