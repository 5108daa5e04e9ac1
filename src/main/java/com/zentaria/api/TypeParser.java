/*
 * Fills a list of SpinnerItem id and name pairs from a JSON response, with the type given at
 * construction choosing the array and keys. Types 202, 203 and 204 read TYPE_ID and TYPE_NAME,
 * from FirstType for 202 and from ChildLevel for the other two, and 210 reads HURRY and HURRYNAME
 * from HurryInfo. The list is made once in the constructor and appended to by every call.
 */
package com.zentaria.api;

import java.util.ArrayList;

import com.zentaria.model.SpinnerItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TypeParser {
	private String source;
	private ArrayList items;
	int type;
	
	
	public TypeParser(String data,int type) {
		this.source = data;
		this.type = type;
		items = new ArrayList();
	}
	
	public final ArrayList parseTypes(String json) throws JSONException {
		// Null or empty text returns the list unchanged, before the type is checked.
		if (json == null || json.equals("")) {
			return items;
		}
		
		if (type == 202) {
			JSONObject obj = new JSONObject(json);
			JSONArray arr = obj.getJSONArray("FirstType");
			JSONObject entry;
			String id,name;
			SpinnerItem item;
			for (int i = 0; i < arr.length(); i++) {
				entry = arr.getJSONObject(i);
				id = entry.getString("TYPE_ID");
				name = entry.getString("TYPE_NAME");
				item = new SpinnerItem(id, name);
				items.add(item);
			}
		} else if (type == 203) {
			JSONObject obj = new JSONObject(json);
			JSONArray arr = obj.getJSONArray("ChildLevel");
			JSONObject entry;
			String id,name;
			SpinnerItem item;
			for (int i = 0; i < arr.length(); i++) {
				entry = arr.getJSONObject(i);
				id = entry.getString("TYPE_ID");
				name = entry.getString("TYPE_NAME");
				item = new SpinnerItem(id, name);
				items.add(item);
			}
		} else if (type == 204) {
			JSONObject obj = new JSONObject(json);
			JSONArray arr = obj.getJSONArray("ChildLevel");
			JSONObject entry;
			String id,name;
			SpinnerItem item;
			for (int i = 0; i < arr.length(); i++) {
				entry = arr.getJSONObject(i);
				id = entry.getString("TYPE_ID");
				name = entry.getString("TYPE_NAME");
				item = new SpinnerItem(id, name);
				items.add(item);
			}
		} else if (type == 210) {//紧急程度
			JSONObject obj = new JSONObject(json);
			JSONArray arr = obj.getJSONArray("HurryInfo");
			JSONObject entry;
			String id,name;
			SpinnerItem item;
			for (int i = 0; i < arr.length(); i++) {
				entry = arr.getJSONObject(i);
				id = entry.getString("HURRY");
				name = entry.getString("HURRYNAME");
				item = new SpinnerItem(id, name);
				items.add(item);
			}
		}
		
		// Any type other than the four handled values leaves the list as it was, so a fresh parser
		// returns an empty list.
		return items;
	}

}
