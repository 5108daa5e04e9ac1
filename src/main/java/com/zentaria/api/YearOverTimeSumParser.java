/*
 * Parses a yearly overtime-hours summary from the "YearOverTimeSum" array into LeaveSummary
 * objects, one per element, carrying employee number and name, year, total hours, paid leave
 * hours, a second total and G1 to G3 hour values.
 */
package com.zentaria.api;

import com.zentaria.model.LeaveSummary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 該類爲年加班時數統計請求的解析類
 */
public final class YearOverTimeSumParser
{
  private String text;
  private ArrayList args;
  
  public YearOverTimeSumParser()
  {
  }
  
  public YearOverTimeSumParser(String text)
  {
    this.text = text;
  }
  
  /**
   * 返回一個年加班時數統計的集合
   */
  public final ArrayList parseYearOverTimeSums(String text) throws JSONException
  {
    // Hour values stay the strings received, with no arithmetic done here; any missing key throws
    // JSONException and the call returns nothing.
    args = new ArrayList();
    JSONArray sum = new JSONObject(text).getJSONArray("YearOverTimeSum");
    for (int i = 0; i < sum.length(); i++)
    {
      JSONObject p = sum.getJSONObject(i);
      String empno = p.getString("EMPNO");
      String empname = p.getString("EMPNAME");
      String leaveyear = p.getString("LEAVEYEAR");
      String totalhours = p.getString("TOTALHOURS");
      String paidleavehours = p.getString("PAIDLEAVEHOURS");
      String totalhours1 = p.getString("TOTALHOURS1");
      String g1hours = p.getString("G1HOURS");
      String g2hours = p.getString("G2HOURS");
      String g3hours = p.getString("G3HOURS");
      args.add(new LeaveSummary(empno, empname, leaveyear, 
        totalhours, paidleavehours, totalhours1, g1hours, 
        g2hours, g3hours));
    }
    return args;
  }
}
