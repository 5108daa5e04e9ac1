/*
 * Builds one ChumRecord per element of a RoomMate JSON array, reading name, bed, mobile and photo
 * strings, with a new list on every call.
 */
package com.zentaria.api;

import java.util.ArrayList;

import com.zentaria.model.ChumRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RoommateParser {
	private String source;
	private ArrayList roommates;
	
	public RoommateParser(String data) {
		this.source = data;
	}
	
	public final ArrayList parseRoommates(String json) throws JSONException {
		roommates = new ArrayList();
		JSONObject obj = new JSONObject(json);
		JSONArray arr = obj.getJSONArray("RoomMate");
		JSONObject item;
		String name,cellPhone,tel,photo;
		ChumRecord record;
		for (int i = 0; i < arr.length(); i++) {
			item = arr.getJSONObject(i);
			name = item.getString("EMP_NAME");
			cellPhone = item.getString("BED");
			tel = item.getString("MOBILE");
			photo = item.getString("PHOTO");
			// Arguments go in the order photo, name, MOBILE value, BED value, which must match the
			// ChumRecord constructor.
			record = new ChumRecord(photo,name,tel,cellPhone);
			roommates.add(record);
		}
		return roommates;
	}

}
