/*
 * Turns a JSON reply into lists of LeaveItem objects: parseLeaveList reads the "LeaveList" array
 * and parseRestInfo reads the "RestInfo" array, each building one item per array entry with the
 * matching LeaveItem constructor. Each call puts a fresh list in its field and returns that list,
 * so a second call does not change a list handed out earlier. Neither method reads the string
 * given to the constructor; both parse only their own argument.
 */
package com.zentaria.api;

import com.zentaria.model.LeaveItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: LeaveParser
 * @Description: 解析請假列表json數據
 * 
 */
public final class LeaveParser {

	private ArrayList leaves;
	private ArrayList restInfos;
	private String input;

	public LeaveParser() {

	}

	public LeaveParser(String json) {

		this.input = json;
	}

	public final ArrayList parseLeaveList(String json) throws JSONException {

		this.leaves = new ArrayList();
		JSONObject jsonObject = new JSONObject(json);

		// A missing "LeaveList" key, or any entry lacking one of the seven keys read below, throws
		// JSONException, and no partial list is returned.
		JSONArray leaveList = jsonObject.getJSONArray("LeaveList");

		for (int i = 0; i < leaveList.length(); i++) {

			JSONObject temJsonObject = leaveList.getJSONObject(i);
			String _EMPNO = temJsonObject.getString("EMPNO");
			String _EMPNAME = temJsonObject.getString("EMPNAME");
			String _BEGINTIME = temJsonObject.getString("BEGINTIME");
			String _ENDTIME = temJsonObject.getString("ENDTIME");
			String _LEAVETYPE = temJsonObject.getString("LEAVETYPE");
			String _LEAVEHOURS = temJsonObject.getString("LEAVEHOURS");
			String _LEAVEREASON = temJsonObject.getString("LEAVEREASON");
			LeaveItem item = new LeaveItem(_EMPNO, _EMPNAME, _BEGINTIME,
					_ENDTIME, _LEAVETYPE, _LEAVEHOURS, _LEAVEREASON);
			leaves.add(item);
		}

		return leaves;
	}

	public final ArrayList parseRestInfo(String json) throws JSONException {

		this.restInfos = new ArrayList();
		JSONObject jsonObject = new JSONObject(json);

		JSONArray leaveList = jsonObject.getJSONArray("RestInfo");

		for (int i = 0; i < leaveList.length(); i++) {

			JSONObject temJsonObject = leaveList.getJSONObject(i);
			String _LASTHOURS = temJsonObject.getString("LASTHOURS");
			String _RESTYEAR = temJsonObject.getString("RESTYEAR");
			String _RESTHOURS = temJsonObject.getString("RESTHOURS");
			String _LEAVEHOURS = temJsonObject.getString("LEAVEHOURS");
			String _REMAINHOURS = temJsonObject.getString("REMAINHOURS");
			// This uses the five-argument LeaveItem constructor, unlike the seven-argument one
			// used for leave records.
			LeaveItem item = new LeaveItem(_LASTHOURS, _RESTYEAR, _RESTHOURS,
					_LEAVEHOURS, _REMAINHOURS);
			restInfos.add(item);
		}

		return restInfos;
	}

}
