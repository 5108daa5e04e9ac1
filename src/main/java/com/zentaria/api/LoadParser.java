/*
 * Builds LoadRecord objects from a response, with the type given at construction choosing how.
 * With 88 it reads DIRECT_PARA2 and PUSH_CONTENT2 from each LoadInfo element; with 87 the whole
 * raw text becomes one record without any JSON parsing; any other type returns an empty list.
 */
package com.zentaria.api;

import java.util.ArrayList;

import com.zentaria.model.LoadRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoadParser {
	private String source;
	private ArrayList loads;
	private int type;
	
	public LoadParser(String data,int type) {
		this.source = data;
		this.type = type;
	}
	
	public final ArrayList parseLoads(String json) throws JSONException {
		loads = new ArrayList();
		if (type == 88) {
			JSONObject obj = new JSONObject(json);
			JSONArray arr = obj.getJSONArray("LoadInfo");
			JSONObject item;
			String url,desc;
			LoadRecord record;
			for (int i = 0; i < arr.length(); i++) {
				item = arr.getJSONObject(i);
				url = item.getString("DIRECT_PARA2");
				desc = item.getString("PUSH_CONTENT2");
				record = new LoadRecord(url, desc);
				loads.add(record);
			}
		} else if (type == 87) {
			LoadRecord record = new LoadRecord(json);
			loads.add(record);
		}
		
		return loads;
	}

}
