/*
 * Wraps each DORMMAP string from an ImgInfo JSON array in a NameOnly object and returns them in
 * array order, using a fresh list per call.
 */
package com.zentaria.api;

import java.util.ArrayList;

import com.zentaria.model.NameOnly;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DormImageParser {
	private ArrayList dormImages;


	public final ArrayList parseDormImages(String json) throws JSONException {
		dormImages = new ArrayList();
		JSONObject obj = new JSONObject(json);
		JSONArray arr = obj.getJSONArray("ImgInfo");
		JSONObject item;
		String url;
		NameOnly no;
		for (int i = 0; i < arr.length(); i++) {
			item = arr.getJSONObject(i);
			// A missing DORMMAP key throws JSONException.
			url = item.getString("DORMMAP");
			no = new NameOnly(url);
			dormImages.add(no);
		}
		return dormImages;
	}

}
