/*
 * Parses a training-curriculum response: the first "Credits" entry's CNAME goes into the static
 * Education.pageTitle, then each "UserCurriculum" element becomes a CourseInfo of sixteen strings.
 * Errors are caught here, so a list is always returned.
 */
package com.zentaria.api;

import com.zentaria.model.CourseInfo;
import com.zentaria.ess.Education;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 研修課程请求的解析類
 */
public final class CurriculumParser
{
	private ArrayList items;

	public final ArrayList parseCurriculum(String text) {
		items = new ArrayList();
		try {
			JSONObject object = new JSONObject(text);
			// Runs before any row is read, so an empty or missing "Credits" array throws here and
			// the list comes back empty.
			Education.pageTitle = object.getJSONArray("Credits")
					.getJSONObject(0).getString("CNAME");
			JSONArray j = object.getJSONArray("UserCurriculum");
			for (int i = 0; i < j.length(); i++) {
				JSONObject j_i = j.getJSONObject(i);
				String cJobNo = j_i.getString("CJOBNO");
				String cName = j_i.getString("CNAME");
				String cCourseName = j_i.getString("CCOURSENAME");
				String cData = j_i.getString("CDATE");
				String cTime = j_i.getString("CTIME");
				String xyName = j_i.getString("XYNAME");
				String cClassRoom = j_i.getString("CCLASSROOM");
				String cFactory = j_i.getString("CFACTORY");
				String kaoQin = j_i.getString("KAOQIN");
				String rn = j_i.getString("RN");
				String recordCount = j_i.getString("RecordCount");
				String Date0 = j_i.getString("Date0");
				String Date1 = j_i.getString("Date1");
				String Date2 = j_i.getString("Date2");
				String Date3 = j_i.getString("Date3");
				String Date4 = j_i.getString("Date4");

				items.add(new CourseInfo(cJobNo, cName, cCourseName,
						cData, cTime, xyName, cClassRoom, cFactory, kaoQin, rn,
						recordCount, Date0, Date1, Date2, Date3, Date4));
			}
		} catch (JSONException e) {
			// Rows parsed before a failing one are kept: if the third row lacks KAOQIN, the first
			// two rows are returned.
			System.out.println("轉型錯誤!");
			e.printStackTrace();
		}
		return items;
	}
}
