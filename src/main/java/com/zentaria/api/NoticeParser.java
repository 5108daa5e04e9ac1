/*
 * Maps each element of a response's "NoticeList" array to a Notice carrying id, title, content,
 * publisher, hits, department and type, all as strings.
 */
package com.zentaria.api;

import com.zentaria.model.Notice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NoticeParser
{
  private String text;
  private ArrayList args;
  
  public NoticeParser(String text)
  {
    this.text = text;
  }
  
  public NoticeParser()
  {
  }
  
  /**
   * Hits stays the string received; the returned list is new for each call, and a missing key in
   * any element throws JSONException before anything is returned.
   */
  public final ArrayList parseNotices(String text) throws JSONException
  {
    args = new ArrayList();
    JSONArray data = new JSONObject(text).getJSONArray("NoticeList");
    for (int i = 0; i < data.length(); i++)
    {
      JSONObject dataItem = data.getJSONObject(i);
      String id = dataItem.getString("ID");
      String title = dataItem.getString("TITLE");
      String content = dataItem.getString("CONTENT");
      String publisher = dataItem.getString("PUBLISHER");
      String hits = dataItem.getString("HITS");
      String publishDept = dataItem.getString("PUBLISHDEPT");
      String type = dataItem.getString("TYPE");
      args.add(new Notice(id, title, content, publisher, hits, publishDept, type));
    }
    return args;
  }
}
