/*
 * Reads a PostInfo JSON array into DormMailInfo objects holding name, address and postcode; the
 * type argument picks which name and address keys are read. Each call starts a new list.
 */
package com.zentaria.api;

import java.util.ArrayList;

import com.zentaria.model.DormMailInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PostParser {
	ArrayList posts;
	
	
	
	public final ArrayList parsePosts(String json,String type) throws JSONException {
		posts = new ArrayList();
		JSONObject obj = new JSONObject(json);
		JSONArray arr = obj.getJSONArray("PostInfo");
		JSONObject item;
		String name,address,postcode;
		DormMailInfo info;
		for (int i = 0; i < arr.length(); i++) {
			item = arr.getJSONObject(i);
			// Only "1" selects the FNAME and FADDRESS keys; every other value reads the dormitory
			// keys, while POSTCODE is read either way.
			if (type.equals("1")) {
				name = item.getString("FNAME");
				address = item.getString("FADDRESS");
				postcode = item.getString("POSTCODE");
			} else {
				name = item.getString("DORMITORYNAME");
				address = item.getString("DORMITORYADDRESS");
				postcode = item.getString("POSTCODE");
			}
			
			info = new DormMailInfo(name, address, postcode);
			posts.add(info);
		}
		return posts;
	}

}
