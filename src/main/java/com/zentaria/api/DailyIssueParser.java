package com.zentaria.api;

import com.zentaria.model.CodedItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日結薪資明細解析類. Each element of the array is a T_LIST object holding T_Bonus_LIST,
 * T_Salary_LIST and T_Overtime_LIST. Every call gives one CodedItem per element, whose detail JSON
 * is the text of that element's list, for the nested lists of BoundsDetail.
 */
public final class DailyIssueParser
{
  private JSONArray source;
  private ArrayList args;

  public DailyIssueParser(JSONArray source)
  {
    this.source = source;
  }

  /**
   * 獎金 (T_Bonus_LIST).
   */
  public final ArrayList parseItems(JSONArray array) throws JSONException
  {
    return parseList(array, "T_Bonus_LIST");
  }

  /**
   * 薪資 (T_Salary_LIST).
   */
  public final ArrayList parseGroups(JSONArray array) throws JSONException
  {
    return parseList(array, "T_Salary_LIST");
  }

  /**
   * 加班 (T_Overtime_LIST).
   */
  public final ArrayList parseChildren(JSONArray array) throws JSONException
  {
    return parseList(array, "T_Overtime_LIST");
  }

  /**
   * A missing key throws JSONException; an element with an empty list gives no row.
   */
  private ArrayList parseList(JSONArray array, String key) throws JSONException
  {
    args = new ArrayList();
    for (int i = 0; i < array.length(); i++)
    {
      JSONArray list = array.getJSONObject(i).getJSONArray(key);
      if (list.length() > 0)
      {
        args.add(new CodedItem(key, list.toString()));
      }
    }
    return args;
  }
}
