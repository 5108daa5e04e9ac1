/*
 * Parses two shortcut responses into ShortCut objects through two constructors: the user's own
 * shortcuts from "UserShortCut" and all shortcuts from "ShortCut". Each method fills its own list
 * field, so the two calls are independent and can run in either order. For user shortcuts the
 * state is computed locally, while the full list takes it from the server's SHORTCUTSTATE.
 */
package com.zentaria.api;

import com.zentaria.model.ShortCut;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 該類爲快捷方式解析類
 *
 */
public final class ShortCutParser
{
  private ArrayList userShortCuts;
  private ArrayList shortCuts;
  
  /**
   * 返回用戶所有的快捷方式集合
   */
  public final ArrayList parseUserShortCuts( String text)
    throws JSONException
  {
    userShortCuts = new ArrayList();
    JSONObject res = new JSONObject(text);
    System.out.println(text);
    JSONArray data = res.getJSONArray("UserShortCut");
    for (int i = 0; i < data.length(); i++)
    {
      JSONObject shortcut = data.getJSONObject(i);
      String featureID = shortcut.getString("FEATUREID");
      String featureName = shortcut.getString("FEATURENAME");
      String enableDelete = shortcut.getString("ENABLEDELETE");
      String webUrl = shortcut.getString("WEBURL");
      String icon = shortcut.getString("ICON");
      String clickIcons = shortcut.getString("CLICKICONS");
      // State defaults to "0" for the four feature ids listed and becomes "1" for every other id,
      // e.g. FL0015 stays "0" while FL0016 becomes "1".
      String shortCutState = "0";
      if ((!featureID.equals("FL0000")) && (!featureID.equals("FL0015")) && (!featureID.equals("FL0017")) && (!featureID.equals("FL1000")))
        shortCutState = "1";
      //查询结果添加到快捷方式集合
      userShortCuts.add(new ShortCut(featureID, featureName, enableDelete, shortCutState, webUrl, icon, clickIcons));
    }
    return userShortCuts;
  }
  
  /**
   * 返回所有的快捷方式集合
   */
  public final ArrayList parseShortCuts( String text)
    throws JSONException
  {
    shortCuts = new ArrayList();
    JSONObject res = new JSONObject(text);
    System.out.println(text);
    JSONArray shortcuts = res.getJSONArray("ShortCut");
    for (int j = 0; j < shortcuts.length(); j++)
    {
      JSONObject shortcut_j = shortcuts.getJSONObject(j);
      String featureID = shortcut_j.getString("FEATUREID");
      String featureName = shortcut_j.getString("FEATURENAME");
      String featureType = shortcut_j.getString("FEATURETYPE");
      String shortCutState = shortcut_j.getString("SHORTCUTSTATE");
      String flag = shortcut_j.getString("FLAG");
      // Uses the five-argument constructor, with feature type in the third slot where the user
      // variant passes ENABLEDELETE.
      shortCuts.add(new ShortCut(featureID, featureName, featureType, shortCutState, flag));
    }
    return shortCuts;
  }
}
