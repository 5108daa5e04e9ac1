/*
 * Reads two kinds of JSON response into model lists: a Credits array becomes CreditRecord
 * summaries and a CreditDetail array becomes CourseItem rows. The two methods are independent,
 * each rebuilding its own field list on every call, so they can be called in any order and neither
 * result is merged into the other. Both throw JSONException when their array key or any expected
 * element field is absent.
 */
package com.zentaria.api;

import java.util.ArrayList;

import com.zentaria.model.CourseItem;
import com.zentaria.model.CreditRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学分信息
 *
 */
public final class CreditParser {
    private String source;
    private ArrayList credits;
    private ArrayList creditDetails;
    
    public CreditParser () {}
    public CreditParser (String source) {
        this.source = source;
    }
    
    public final ArrayList parseCredits(String json) throws JSONException {
        credits = new ArrayList();
        JSONObject obj = new JSONObject(json);
        JSONArray items = obj.getJSONArray("Credits");
        JSONObject item;
        String groupNO,groupName,hours,groupYear,nowHours;
        CreditRecord record;
        for (int i = 0; i < items.length(); i++) {
            item = items.getJSONObject(i);
            // Fields are kept as strings; required and current hour counts are not converted to
            // numbers here.
            groupNO = item.getString("CJOBNO");
            groupName = item.getString("CNAME");
            hours = item.getString("CMUSTHOUR");
            groupYear = item.getString("CYEAR");
            nowHours = item.getString("CNOWHOUR");
            record = new CreditRecord(groupNO, groupName,hours,groupYear,nowHours);
            credits.add(record);
        }
        return credits;
    }
    
    public final ArrayList parseCreditDetails(String json) throws JSONException {
        creditDetails = new ArrayList();
        JSONObject obj = new JSONObject(json);
        JSONArray items = obj.getJSONArray("CreditDetail");
        JSONObject item;
        String groupNO,courseName,courseType,date,ifteacher,hours,branchNO;
        CourseItem courseItem;
        // Elements are appended in array order, so list position i matches CreditDetail index i.
        for (int i = 0; i < items.length(); i++) {
            item = items.getJSONObject(i);
            groupNO = item.getString("CJOBNO");
            courseName = item.getString("CCLASS");
            courseType = item.getString("CCLASSTYPE");
            date = item.getString("CDATE");
            ifteacher = item.getString("IIFTEACHER");
            hours = item.getString("IHAVEHOUR");
            branchNO = item.getString("RN");
            courseItem = new CourseItem(groupNO, courseName, courseType, date, ifteacher, hours, branchNO);
            creditDetails.add(courseItem);
        }
        
        return creditDetails;
    }

}
