/*
 * Parses a reward-and-penalty response, turning each element of its "Reward" array into a Reward2
 * of seven strings: employee number and name, record name, type, date, remarks and count.
 */
package com.zentaria.api;

import com.zentaria.model.Reward2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖惩記錄返回信息解析類
 *
 */
public final class RewardParser
{
  private String text;
  private ArrayList args;
  
  public RewardParser()
  {
  }
  
  public RewardParser(String text)
  {
    this.text = text;
  }
  
  public final ArrayList parseRewards(String text) throws JSONException
  {
    // A new list per call; malformed JSON, a missing "Reward" array or a missing key throws
    // JSONException, so callers get either every row or none.
    args = new ArrayList();
    JSONArray reward = new JSONObject(text).getJSONArray("Reward");
    for (int i = 0; i < reward.length(); i++)
    {
      JSONObject record_i = reward.getJSONObject(i);
      String empno = record_i.getString("EMPNO");
      String empname = record_i.getString("EMPNAME");
      String name = record_i.getString("NAME");
      String rewardtype = record_i.getString("REWARDTYPE");
      String rewarddate = record_i.getString("REWARDDATE");
      String remarks = record_i.getString("REMARKS");
      String count = record_i.getString("COUNT");
      args.add(new Reward2(empno, empname, name, rewardtype, 
        rewarddate, remarks, count));
    }
    return args;
  }
}
