/*
 * Turns a questionnaire-list response into QnItem objects, adding a "new" badge chosen by list
 * type and ISNEW, and one of five icon drawables rotated by position.
 */
package com.zentaria.api;

import com.zentaria.ess.R;
import com.zentaria.model.QnItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 該類爲問卷列表請求的解析類
 */
public final class QsListParser
{
  private ArrayList args;
  
  /**
   * 返回問卷列表集合
   */
  public final ArrayList parseQsList(String text, String QsType) throws JSONException
  {
    args = new ArrayList();
    JSONArray qsList = new JSONObject(text).getJSONArray("GetQsList");
    for (int i = 0; i < qsList.length(); i++)
    {
      JSONObject qs = qsList.getJSONObject(i);
      String id = qs.getString("QS_ID");
      String name = qs.getString("QS_NAME");
      String stDate = qs.getString("STARTDATE");
      String enDate = qs.getString("ENDDATE");
      String IP = qs.getString("V_IP");
      String newTag_bl = "";
      int newTag = 0;
      // For the HOT list ISNEW is not read, so the badge text stays empty and newTag stays 0; for
      // other types only "Y" sets the badge drawable.
      if (QsType.toString().equals("HOT"))
        newTag_bl = "";
      else
      {
        newTag_bl = qs.getString("ISNEW");
        if (newTag_bl.equals("Y"))
          newTag = R.drawable.qn_new;
      }
      // Icons cycle through five drawables by index, e.g. the eighth row (i = 7) gives 7 % 5 = 2
      // and uses qn_icon03.
      int icon = Integer.valueOf(i).intValue() % 5;
      int icon_code = R.drawable.qn_icon01;
      if (icon == 0)
        icon_code = R.drawable.qn_icon01;
      else if (icon == 1)
        icon_code = R.drawable.qn_icon02;
      else if (icon == 2)
        icon_code = R.drawable.qn_icon03;
      else if (icon == 3)
        icon_code = R.drawable.qn_icon04;
      else if (icon == 4)
        icon_code = R.drawable.qn_icon05;
      args.add(new QnItem(id, name, stDate, enDate, 
        newTag_bl, icon_code, newTag, IP));
    }
    return args;
  }
}
