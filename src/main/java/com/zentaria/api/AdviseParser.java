/*
 * Converts a JSON response into AdviceItem objects, one per element of its "Advise" array, with
 * all five fields kept as strings.
 */
package com.zentaria.api;

import com.zentaria.model.AdviceItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提建議内容
 */
public final class AdviseParser
{
  private String text;
  private ArrayList items;
   
  public AdviseParser(String text)
  {
    this.text = text;
  }
  
  public AdviseParser()
  {
  }
  
  /**
   * A fresh list is built on each call, so lists returned earlier stay untouched; malformed text
   * or any element missing one of the five keys throws JSONException.
   */
  public final ArrayList parseAdvise(String text) throws JSONException
  {
    items = new ArrayList();
    JSONArray advise = new JSONObject(text).getJSONArray("Advise");
    for (int i = 0; i < advise.length(); i++)
    {
      JSONObject advise_i = advise.getJSONObject(i);
      String id = advise_i.getString("ID");
      String title = advise_i.getString("TITLE");
      String content = advise_i.getString("CONTENT");
      String empno = advise_i.getString("EMPNO");
      String advisedate = advise_i.getString("ADVISEDATE");
      items.add(new AdviceItem(id, title, content, empno, advisedate));
    }
    return items;
  }
}
