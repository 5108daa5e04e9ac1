/*
 * Maps the "Data" array of an internal-referral response to RecommendInfo objects carrying name,
 * status, award, money, cancelled money, referral status, pay date and record id as strings;
 * ReferralHistoryAdapter displays such lists.
 */
package com.zentaria.api;

import com.zentaria.model.RecommendInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内部推荐信息請求的解析類
 */
public final class RecommendInfoParser
{
  private String text;
  private ArrayList args;
  
  public RecommendInfoParser()
  {
  }
  
  public RecommendInfoParser(String text)
  {
    this.text = text;
  }
  
  /**
   * 返回一個内部推荐信息的集合
   */
  public final ArrayList parseRecommendInfo(String text) throws JSONException
  {
    args = new ArrayList();
    // Unlike the upper-case keys used elsewhere, these keys are mixed case, e.g. "EmpName" and
    // "RecommendInfoId", and must match exactly because lookups are case-sensitive.
    JSONArray data = new JSONObject(text).getJSONArray("Data");
    for (int i = 0; i < data.length(); i++)
    {
      JSONObject datumIndexOf = data.getJSONObject(i);
      String empName = datumIndexOf.getString("EmpName");
      String status = datumIndexOf.getString("Status");
      String award = datumIndexOf.getString("Award");
      String money = datumIndexOf.getString("Money");
      String cancelMoney = datumIndexOf.getString("CancelMoney");
      String recommendStatus = datumIndexOf.getString("RecommendStatus");
      String payDate = datumIndexOf.getString("PayDate");
      String recommendInfoID = datumIndexOf.getString("RecommendInfoId");
      
      args.add(new RecommendInfo(empName, status, award, money, 
        cancelMoney, recommendStatus, payDate, recommendInfoID));
    }
    return args;
  }
}
