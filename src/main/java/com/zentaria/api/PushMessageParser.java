/*
 * Builds NoticeListItem objects from the "PushMessage" array of a push-message response, reading
 * the keys suffixed with 2 for content, direct type, URL and parameter.
 */
package com.zentaria.api;

import com.zentaria.model.NoticeListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息清單解析類
 */
public final class PushMessageParser
{
  private ArrayList args;
  
  /**
   * 返回一個消息清單集合
   */
  public final ArrayList parsePushMessages(String text) throws JSONException
  {
    args = new ArrayList();
    // A null or empty response counts as no messages and returns an empty list without parsing;
    // any other text must be a JSON object holding the "PushMessage" array, or JSONException is
    // thrown.
    if ((text != null) && (!text.equals("")))
    {
      JSONArray data = new JSONObject(text).getJSONArray("PushMessage");
      for (int i = 0; i < data.length(); i++)
      {
        JSONObject dataItem = data.getJSONObject(i);
        String id = dataItem.getString("PUSHID");
        String empNo = dataItem.getString("EMPNO");
        String pushContent = dataItem.getString("PUSHCONTENT2");
        String directType = dataItem.getString("DIRECTTYPE2");
        String directURL = dataItem.getString("DIRECTURL2");
        String directPara = dataItem.getString("DIRECTPARA2");
        args.add(new NoticeListItem(id,empNo,pushContent,directType,directURL,directPara));
      }
    }
    return args;
  }
}
