/*
 * Reads the "WorkClass" array of an attendance response into WorkClass2 objects holding employee
 * number and name, work date, weekday, shift and two work times, all kept as strings.
 */
package com.zentaria.api;

import com.zentaria.model.WorkClass2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤整項返回信息解析類
 *
 */
public final class WorkClassParser
{
  private String text;
  private ArrayList args;
  
  public WorkClassParser()
  {
  }
  
  public WorkClassParser(String text)
  {
    this.text = text;
  }
  
  public final ArrayList parseWorkClasses(String text) throws JSONException
  {
    // A new list per call; an empty array returns an empty list, and a missing key in any element
    // throws JSONException, so no partial list is returned.
    args = new ArrayList();
    JSONArray reward = new JSONObject(text).getJSONArray("WorkClass");
    for (int i = 0; i < reward.length(); i++)
    {
      JSONObject record_i = reward.getJSONObject(i);
      String empno = record_i.getString("EMPNO");
      String empname = record_i.getString("EMPNAME");
      String workdate = record_i.getString("WORKDATE");
      String workweek = record_i.getString("WORKWEEK");
      String workclass = record_i.getString("WORKCLASS");
      String worktime1 = record_i.getString("WORKTIME1");
      String worktime2 = record_i.getString("WORKTIME2");
      args.add(new WorkClass2(empno, empname, workdate, workweek, workclass, worktime1, worktime2));
    }
    return args;
  }
}
