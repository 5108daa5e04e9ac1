/*
 * Turns an EstateInfo JSON array into EstateRecord objects, where the type argument picks which
 * keys supply the name and the second field. Each call starts a new list.
 */
package com.zentaria.api;

import java.util.ArrayList;

import com.zentaria.model.EstateRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EstateParser {
	private String source;
	private ArrayList estates;

	
	
	public EstateParser(String data) {
		this.source = data;
	}
	
	public final ArrayList parseEstates(String json,String type) throws JSONException {
		estates = new ArrayList();
		JSONObject obj = new JSONObject(json);
		JSONArray arr = obj.getJSONArray("EstateInfo");
		JSONObject item;
		String name,date,address,intro;
		EstateRecord record;
		for (int i = 0; i < arr.length(); i++) {
			item = arr.getJSONObject(i);
			// Only the exact string "1" selects FNAME and MAINUNT_NAME; any other value uses the
			// dormitory keys, and a null type throws NullPointerException.
			if (type.equals("1")) {
				name = item.getString("FNAME");
				date = item.getString("MAINUNT_NAME");
			} else {
				name = item.getString("DORMITORYNAME");
				date = item.getString("TENEMENT_NAME");
			}
			
			intro = item.getString("INTRODUCTION");
			address = item.getString("ADDRESS");
			record = new EstateRecord(name, date, address, intro);
			estates.add(record);
		}
		
		return estates;
		
	}

}
