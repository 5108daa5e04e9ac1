/*
 * Parses three kinds of repair response into three separate lists that the constructor creates
 * once: ListFail and ListMend elements become DetailRecord objects with two or three fields, and
 * DetailInfoByID elements become RepairDetailInfo objects. The methods do not depend on each other
 * and can run in any order, but each appends to its own list, so calling one twice returns the
 * same list holding both results. Null or empty text and an empty array all return the list as it
 * stands.
 */
package com.zentaria.api;

import java.util.ArrayList;

import com.zentaria.model.DetailRecord;
import com.zentaria.model.RepairDetailInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RepairDetailParser {
	private String source;
	private ArrayList failures;
	private ArrayList mends;
	private ArrayList details;
	
	
	
	public RepairDetailParser(String data) {
		this.source = data;
		
		this.failures = new ArrayList();
		this.mends = new ArrayList();
		this.details = new ArrayList();
	}
	
	public final ArrayList parseFailures(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return failures;
		}
		JSONObject obj = new JSONObject(json);
		JSONArray arr = obj.getJSONArray("ListFail");
		if (arr.length() == 0) {
			return failures;
		}
		
		
		JSONObject item;
		String reason,checkdate;
		DetailRecord record;
		for (int i = 0; i < arr.length(); i++) {
			item = arr.getJSONObject(i);
			reason = item.getString("REASON");
			checkdate = item.getString("CHECKDATE");
			record = new DetailRecord(reason, checkdate);
			failures.add(record);
		}
		return failures;
	}
	
	public final ArrayList parseMends(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return mends;
		}
		JSONObject obj = new JSONObject(json);
		JSONArray arr = obj.getJSONArray("ListMend");
		if (arr.length() == 0) {
			return mends;
		}
		JSONObject item;
		String states,dates,names;
		DetailRecord record;
		for (int i = 0; i < arr.length(); i++) {
			item = arr.getJSONObject(i);
			// Each mend element yields a three-argument DetailRecord from ALLSTATES, ALLDATES and
			// ALLNAMES, unlike the two-argument form used for failures.
			states = item.getString("ALLSTATES");
			dates = item.getString("ALLDATES");
			names = item.getString("ALLNAMES");
			record = new DetailRecord(states,dates,names);
			mends.add(record);
		}
		
		return mends;
	}
	
	
	
	public final ArrayList parseDetails(String json) throws JSONException {
		if (json == null || json.equals("")) {
			return details;
		}
		JSONObject obj = new JSONObject(json);
		JSONArray arr = obj.getJSONArray("DetailInfoByID");
		if (arr.length() == 0) {
			return details;
		}
		JSONObject item;
		String date,no,area,type,question,apprase,desc,assign;
		RepairDetailInfo detail;
		// 每次循环读取当前下标的记录
		for (int i = 0; i < arr.length(); i++) {
			item = arr.getJSONObject(i);
			date = item.getString("CALLDATE");
			no = item.getString("LISTNO");
			area = item.getString("HURRY_NAME");
			type = item.getString("TYPE_NAME");
			question = item.getString("CALLQUESTION");
			apprase = item.getString("SATISFACTION");
			desc = item.getString("CHECKADDRESS");
			assign = item.getString("DESCRIBE");
			
			// Eight strings are passed by position, so the variable order here must match the
			// RepairDetailInfo constructor.
			detail = new RepairDetailInfo(date,no,area,type,question,apprase,desc,assign);
			details.add(detail);
		}
		
		return details;
	}

}
