/*
 * Background thread that submits one referral to the server. The constructor captures fourteen
 * strings, and run sends them under the method name WS_Set_PersonalRecommend. The decrypted Status
 * object's isSuccess and Message end up in referral.businessGroupCode and referral.resultMessage,
 * and the WantReferral handler reads them from there.
 */
package com.zentaria.ess;

import android.os.Message;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class PersonalRecommendTask
  extends Thread
{
  final WantReferral referral;
  
  /**
   * Arguments are positional and fill, in order: empNo, requireId, pushedName, pushedIdCard,
   * pushedTel, relationships, entryDate, deviceMac, deviceId, ip, systemVersion, deviceModel,
   * awardType and empMobile. Swapping two strings sends them under the wrong request keys with no
   * error.
   */
  public PersonalRecommendTask(WantReferral paramWantReferral, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, String paramString10, String paramString11, String paramString12, String paramString13, String paramString14)
  {
    super();
    referral = paramWantReferral;
    this.empNo = paramString1;
    this.requireId = paramString2;
    this.pushedName = paramString3;
    this.pushedIdCard = paramString4;
    this.pushedTel = paramString5;
    this.relationships = paramString6;
    this.entryDate = paramString7;
    this.deviceMac = paramString8;
    this.deviceId = paramString9;
    this.ip = paramString10;
    this.systemVersion = paramString11;
    this.deviceModel = paramString12;
    this.awardType = paramString13;
    this.empMobile = paramString14;
  }
  
  // 员工工号
  private String empNo;
  /**
   * Sent as RequireID.
   */
  private String requireId;
  // 名字
  private String pushedName;
  // 身份证号
  private String pushedIdCard;
  // 电话
  private String pushedTel;
  /**
   * Sent as Relationships, as the text the caller passes.
   */
  private String relationships;
  /**
   * Sent as EntryDate, in whatever text form the caller passes.
   */
  private String entryDate;
  // 设备MAC
  private String deviceMac;
  // 设备 ID
  private String deviceId;
  // 手机 IP
  private String ip;
  // 用户的系统版本
  private String systemVersion;
  // 用户的手机型号
  private String deviceModel;
  /**
   * Sent as AwardType.
   */
  private String awardType;
  /**
   * Sent as EmpMobile.
   */
  private String empMobile;
  
  
  public final void run()
  {
    // Each value passes through String.valueOf, so a null field is sent as the text "null" rather
    // than failing. The order of adds is the order the pairs reach RequestBuilder.
    List arrayList = new ArrayList();
    arrayList.add(new BasicNameValuePair("method", "WS_Set_PersonalRecommend".toString()));
    arrayList.add(new BasicNameValuePair("EmpNo", String.valueOf(empNo).toString()));
    arrayList.add(new BasicNameValuePair("RequireID", String.valueOf(requireId).toString()));
    arrayList.add(new BasicNameValuePair("PushedName", String.valueOf(pushedName).toString()));
    arrayList.add(new BasicNameValuePair("PushedIdCard", String.valueOf(pushedIdCard).toString()));
    arrayList.add(new BasicNameValuePair("PushedTel", String.valueOf(pushedTel).toString()));
    arrayList.add(new BasicNameValuePair("Relationships", String.valueOf(relationships).toString()));
    arrayList.add(new BasicNameValuePair("EntryDate", String.valueOf(entryDate).toString()));
    arrayList.add(new BasicNameValuePair("DeviceMac", String.valueOf(deviceMac).toString()));
    arrayList.add(new BasicNameValuePair("DeviceID", String.valueOf(deviceId).toString()));
    arrayList.add(new BasicNameValuePair("IP", String.valueOf(ip).toString()));
    arrayList.add(new BasicNameValuePair("SystemVersion", String.valueOf(systemVersion).toString()));
    arrayList.add(new BasicNameValuePair("DeviceModel", String.valueOf(deviceModel).toString()));
    arrayList.add(new BasicNameValuePair("AwardType", String.valueOf(awardType).toString()));
    arrayList.add(new BasicNameValuePair("EmpMobile", String.valueOf(empMobile).toString()));
    RequestBuilder localRequestBuilder = new RequestBuilder();
    String str1 = localRequestBuilder.request(arrayList);
    try
    {
      str1 = DesTool.decrypt(str1);
      Object localObject = new JSONObject(str1);
      localObject = ((JSONObject) localObject).getJSONObject("Status");
      // isSuccess is kept as a string, so the handler compares text, as the catch block's "false"
      // shows. getString throws if Status or either key is missing, which moves control to the
      // catch block.
      referral.businessGroupCode = ((JSONObject) localObject).getString("isSuccess");
      referral.resultMessage = ((JSONObject) localObject).getString("Message");
      System.out.println(referral.resultMessage);
      // Message 67 is sent after both status values are read; a failure sends it as a refusal
      // with the generic error text.
      localObject = new Message();
      ((Message) localObject).what = 67;
      referral.messageHandler.sendMessage((Message) localObject);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      // Writing both fields before sending means the handler never reads status values left over
      // from an earlier submit.
      referral.businessGroupCode = "false";
      referral.resultMessage = referral.getString(R.string.task_err_msg);
      referral.messageHandler.sendEmptyMessage(67);
    }
  }
}
