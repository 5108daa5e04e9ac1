/*
 * Parses a user-profile response into UserData objects, one per element of its "UserInfo" array,
 * reading twenty-nine string fields covering identity, employment, contact details, photo, last
 * login and department.
 */
package com.zentaria.api;

import com.zentaria.model.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用戶資訊返回解析類
 *
 */
public final class UserInfoParser
{
  private String text;
  private ArrayList args;
  
  public UserInfoParser()
  {
  }
  
  public UserInfoParser(String text)
  {
    this.text = text;
  }
  
  public final ArrayList parseUserInfo(String text) throws JSONException
  {
    // Each call builds a fresh list; if any of the twenty-nine keys is absent from an element,
    // JSONException is thrown and no profile is returned.
    args = new ArrayList();
    JSONArray user = new JSONObject(text).getJSONArray("UserInfo");
    for (int i = 0; i < user.length(); i++)
    {
      JSONObject user_i = user.getJSONObject(i);
      String EmpNO = user_i.getString("EMPNO");
      String EmpCName = user_i.getString("EMPCNAME");
      String EmpEName = user_i.getString("EMPENAME");
      String EmpSex = user_i.getString("EMPSEX");
      String EmpbirthDate = user_i.getString("EMPBIRTHDATE");
      
      String EmpNational = user_i.getString("EMPNATIONAL");
      String EmpSeniority = user_i.getString("EMPSENIORITY");
      String JobState = user_i.getString("JOBSTATE");
      String CampusState = user_i.getString("CAMPUSSTATE");
      String GraduationYear = user_i.getString("GRADUATIONYEAR");
      
      String EmpHireDate = user_i.getString("EMPHIREDATE");
      String EmpPostion = user_i.getString("EMPPOSTION");
      String EmpJob = user_i.getString("EMPJOB");
      String EmpGroup = user_i.getString("EMPGROUP");
      String EmpDept = user_i.getString("EMPDEPT");
      
      String EmpFactory = user_i.getString("EMPFACTORY");
      String EmpTel = user_i.getString("EMPTEL");
      String EmpMobile = user_i.getString("EMPMOBILE");
      String EmpEmail = user_i.getString("EMPEMAIL");
      String EmpContact = user_i.getString("EMPCONTACT");
      
      String EmpPhoto = user_i.getString("EMPPHOTO");
      String CLASSNAME = user_i.getString("CLASSNAME");
      String EMPQQ = user_i.getString("EMPQQ");
      String EMPLINE = user_i.getString("EMPLINE");
      String EMPSINAWEIBO = user_i.getString("EMPSINAWEIBO");
      String ContactTel = user_i.getString("EMPCONTACTTEL");
      String LastLoginDate = user_i.getString("LASTLOGINDATE");
      String EMPWECHAT = user_i.getString("EMPWECHAT");
      String dept = user_i.getString("DEPT");
      // Arguments follow the UserData constructor order, not the order the keys are read:
      // nationality, seniority, job state, campus state and graduation year are read sixth to
      // tenth but passed sixteenth to twentieth, ContactTel is passed before EMPQQ, and EMPWECHAT
      // before EMPLINE. Every parameter is a String, so a misplaced argument compiles and silently
      // swaps fields.
      args.add(new UserData(EmpNO, EmpCName, EmpEName, EmpSex, EmpbirthDate, 
        EmpHireDate, EmpPostion, EmpJob, EmpGroup, EmpDept, 
        EmpFactory, EmpTel, EmpMobile, EmpEmail, EmpContact, 
        EmpNational, EmpSeniority, JobState, CampusState, 
        GraduationYear, EmpPhoto, CLASSNAME, ContactTel, EMPQQ, 
        EMPWECHAT, EMPLINE, EMPSINAWEIBO, LastLoginDate, dept));
    }
    return args;
  }
}
