/*
 * Parses the "OverTimeList" array of a JSON reply into OverTimeItem objects, one per entry, each
 * built from ten string fields read by key. Every call replaces the overTimes field with a new
 * list and returns it. The string passed to the constructor is not used by the parse.
 */
package com.zentaria.api;

import com.zentaria.model.OverTimeItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: OverTimeParser
 * @Description: 解析加班列表json數據
 * 
 */
public final class OverTimeParser {

	private ArrayList overTimes;
	private String input;

	public OverTimeParser() {

	}

	public OverTimeParser(String json) {

		this.input = json;
	}

	public final ArrayList parseOverTimes(String json) throws JSONException {

		this.overTimes = new ArrayList();
		JSONObject jsonObject = new JSONObject(json);

		JSONArray leaveList = jsonObject.getJSONArray("OverTimeList");

		for (int i = 0; i < leaveList.length(); i++) {

			// getString throws JSONException for a missing key, so one incomplete entry makes the
			// whole call fail and no list is returned.
			JSONObject temJsonObject = leaveList.getJSONObject(i);
			String _EMPNO = temJsonObject.getString("EMPNO");
			String _EMPNAME = temJsonObject.getString("EMPNAME");
			String _OVERTIMEDATE = temJsonObject.getString("OVERTIMEDATE");
			String _TIME1 = temJsonObject.getString("TIME1");
			String _TIME2 = temJsonObject.getString("TIME2");
			String _OVERTIMETYPE = temJsonObject.getString("OVERTIMETYPE");
			String _TOTALHOURS = temJsonObject.getString("TOTALHOURS");
			String _PAYHOURS = temJsonObject.getString("PAYHOURS");
			String _OVERTIMEREASON = temJsonObject.getString("OVERTIMEREASON");
			String _OVERTIMESTATE = temJsonObject.getString("OVERTIMESTATE");

			OverTimeItem item = new OverTimeItem(_EMPNO, _EMPNAME,
					_OVERTIMEDATE, _TIME1, _TIME2, _OVERTIMETYPE, _TOTALHOURS,
					_PAYHOURS, _OVERTIMEREASON, _OVERTIMESTATE);
			overTimes.add(item);
		}

		return overTimes;
	}

}
