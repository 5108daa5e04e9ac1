/*
 * Reads the "QsType" array into a list of HashMaps, one per questionnaire type, each keyed by the
 * same DATACODE and DATAVALUE names as the response.
 */
package com.zentaria.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 該類爲問卷類别解析類
 */
public final class QsTypeParser
{
  private List args;
  
  /**
   * 返回問卷類别清單集合
   */
  public final List parseQsTypes(String text) throws JSONException
  {
    args = new ArrayList();
    JSONArray qsType = new JSONObject(text).getJSONArray("QsType");
    for (int i = 0; i < qsType.length(); i++)
    {
      JSONObject qsType_i = qsType.getJSONObject(i);
      String typeCode = qsType_i.getString("DATACODE");
      String typeValue = qsType_i.getString("DATAVALUE");
      // A new map per element keeps rows independent; callers look values up by these two key
      // strings.
      HashMap map = new HashMap();
      map.put("DATACODE", typeCode);
      map.put("DATAVALUE", typeValue);
      args.add(map);
    }
    return args;
  }
}
