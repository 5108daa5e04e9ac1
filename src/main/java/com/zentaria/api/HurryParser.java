/*
 * Gathers the HURRYDETAIL string of each HurryInfo element into a list created in the constructor;
 * each call appends to that same list, so it grows across calls.
 */
package com.zentaria.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HurryParser {
	private String source;
	private ArrayList details;
	
	public HurryParser(String data) {
		this.source = data;
		details = new ArrayList();
	}
	
	public final ArrayList parseHurryDetails(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		JSONArray arr = obj.getJSONArray("HurryInfo");
		JSONObject item;
		String content;
		for (int i = 0; i < arr.length(); i++) {
			item = arr.getJSONObject(i);
			content = item.getString("HURRYDETAIL");
			details.add(content);
		}
		return details;
	}

}
