/*
 * Maps each element of the Curriculum array in a JSON text to a CourseItem2 built from seven
 * string fields, keeping array order. The list is replaced on each call, and a missing key
 * anywhere throws JSONException.
 */
package com.zentaria.api;

import java.util.ArrayList;

import com.zentaria.model.CourseItem2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程安排信息
 *
 */
public final class CurriculumParser2 {
    private ArrayList curriculums;
    
    public final ArrayList parseCurriculums(String json) throws JSONException {
        curriculums = new ArrayList();
        JSONObject obj = new JSONObject(json);
        JSONArray items = obj.getJSONArray("Curriculum");
        JSONObject item;
        CourseItem2 courseItem;
        String name,date,time,teacher,address,branch,number;
        for (int i = 0; i < items.length(); i++) {
            item = items.getJSONObject(i);
            name = item.getString("CCOURSENAME");
            date = item.getString("CDATE");
            time = item.getString("CTIME");
            // CNAME is taken as the teacher and CFACTORY as the branch; the variable order here
            // must match the CourseItem2 constructor.
            teacher = item.getString("CNAME");
            address = item.getString("CCLASSROOM");
            branch = item.getString("CFACTORY");
            number = item.getString("RN");
            courseItem = new CourseItem2(name, date, time, teacher, address, branch, number);
            curriculums.add(courseItem);
        }
        return curriculums;
    }

}
