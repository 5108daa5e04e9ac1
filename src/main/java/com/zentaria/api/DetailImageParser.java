/*
 * Collects IMG and NUM pairs from a DetailImage JSON array into CodedRecord objects. The list is
 * created once in the constructor and appended to by every call, so repeated calls accumulate
 * entries.
 */
package com.zentaria.api;

import java.util.ArrayList;

import com.zentaria.model.CodedRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DetailImageParser {
	private String source;
	private ArrayList images;

	
	
	public DetailImageParser(String data) {
		this.source = data;
		images = new ArrayList();
	}
	
	public final ArrayList parseImages(String json) throws JSONException {
		// Null or empty input returns the list unchanged instead of throwing.
		if (json == null || json.equals("")) {
			return images;
		}
		
		JSONObject obj = new JSONObject(json);
		JSONArray arr = obj.getJSONArray("DetailImage");
		JSONObject item;
		String img,ng;
		CodedRecord cr;
		for (int i = 0; i < arr.length(); i++) {
			item = arr.getJSONObject(i);
			img = item.getString("IMG");
			ng = item.getString("NUM");
			cr = new CodedRecord(img, ng);
			images.add(cr);
		}
		return images;
	}

}
