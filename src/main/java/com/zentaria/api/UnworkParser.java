/*
 * Converts the "UnworkList" array of an absence-record response into ErrRecordItem objects, each
 * holding employee number and name, absence date and weekday, shift, on and off times, and absence
 * type as strings.
 */
package com.zentaria.api;

import com.zentaria.model.ErrRecordItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未出勤記錄返回信息解析類
 */
public final class UnworkParser
{
  private String text;
  private ArrayList args;
  
  public UnworkParser()
  {
  }
  
  public UnworkParser(String text)
  {
    this.text = text;
  }
  
  public final ArrayList parseUnworks(String text) throws JSONException
  {
    // Each call replaces the list; an empty array gives an empty list, while malformed text or a
    // missing key throws JSONException and no list is returned.
    args = new ArrayList();
    JSONArray reward = new JSONObject(text).getJSONArray("UnworkList");
    for (int i = 0; i < reward.length(); i++)
    {
      JSONObject record_i = reward.getJSONObject(i);
      String empno = record_i.getString("EMPNO");
      String empname = record_i.getString("EMPNAME");
      String unworkdate = record_i.getString("UNWORKDATE");
      String unworkweek = record_i.getString("UNWORKWEEK");
      String workclass = record_i.getString("WORKCLASS");
      String onworktime = record_i.getString("ONWORKTIME");
      String offworktime = record_i.getString("OFFWORKTIME");
      String unworktype = record_i.getString("UNWORKTYPE");
      args.add(new ErrRecordItem(empno, empname, unworkdate, unworkweek, 
    	        workclass, onworktime, offworktime, unworktype));
    }
    return args;
  }
}
