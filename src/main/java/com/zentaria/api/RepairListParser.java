/*
 * Turns a repair list response into RepairRecord objects, with the type set at construction
 * choosing the array: 205 reads WaitCheck and any other value reads RepairInfoByEmpno. Records are
 * appended to a list that only the two-argument constructor creates, so repeated calls accumulate
 * and the same list is returned each time.
 */
package com.zentaria.api;

import java.util.ArrayList;
import java.util.List;

import com.zentaria.model.RepairRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RepairListParser {
	private String source;
	private int type;
	private List records;
	
	
	
	public RepairListParser() {}
	public RepairListParser(String data,int type) {
		this.source = data;
		this.type = type;
		records = new ArrayList();
	}
	
	public final ArrayList parseRepairs(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return (ArrayList)records;
		}

		JSONArray list = null;
		if(type == 205){//待签核
			JSONObject obj = new JSONObject(json);
			list = obj.getJSONArray("WaitCheck");
		}else{
			JSONObject obj = new JSONObject(json);
			list = obj.getJSONArray("RepairInfoByEmpno");
		}
		
		JSONObject item;
		// This local type holds STATUS_NAME and hides the field, which is read only above to
		// choose the array.
		String no,type,date,wrongPlace,content,current;

		RepairRecord record;
		for (int i = 0; i < list.length(); i++) {
			item  = list.getJSONObject(i);
			no = item.getString("LISTNO");
			type = item.getString("STATUS_NAME");
			date = item.getString("CALLDATE");
			wrongPlace = item.getString("TYEPINFO");
			content = item.getString("STATE");
			current = item.getString("STATUS");
			record = new RepairRecord(wrongPlace, type, no, date,content, current);
			records.add(record);
		}

		return (ArrayList)records;
		
	}

}
