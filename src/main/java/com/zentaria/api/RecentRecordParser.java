/*
 * Parses a most-recent clock-in response, mapping each "RecentRecord" element to a RecentRecord
 * built from thirteen string fields read in the order the constructor takes them.
 */
package com.zentaria.api;

import com.zentaria.model.RecentRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 該類爲最近一次打卡記錄請求的解析類
 */
public final class RecentRecordParser
{
  private String text;
  private ArrayList args;
  
  public RecentRecordParser()
  {
  }
  
  public RecentRecordParser(String text)
  {
    this.text = text;
  }
  
  /**
   * 返回一個打卡記錄集合
   */
  public final ArrayList parseRecentRecords(String text) throws JSONException
  {
    // Each call starts a new list, so earlier results are unaffected; an element lacking any of
    // the thirteen keys throws JSONException and nothing is returned.
    args = new ArrayList();
    JSONArray recentRecord = new JSONObject(text).getJSONArray("RecentRecord");
    for (int i = 0; i < recentRecord.length(); i++)
    {
      JSONObject record = recentRecord.getJSONObject(i);
      String photo = record.getString("PHOTO");
      String empname = record.getString("EMPNAME");
      String workclass = record.getString("WORKCLASS");
      String cardtime = record.getString("CARDTIME");
      String no = record.getString("NO");
      String amount = record.getString("AMOUNT");
      String remnant = record.getString("REMNANT");
      String g1 = record.getString("G1");
      String g2 = record.getString("G2");
      String g3 = record.getString("G3");
      String beginTime = record.getString("BEGINTIME");
      String cNowHour = record.getString("CNOWHOUR");
      String phtstr = record.getString("PHOTOSTR");
      // Argument order must match the RecentRecord constructor exactly, since every parameter is a
      // String and a swap would still compile.
      args.add(new RecentRecord(photo, empname, workclass, cardtime, 
        no, amount, remnant, g1, g2, g3, beginTime, cNowHour, phtstr));
    }
    return args;
  }
}
