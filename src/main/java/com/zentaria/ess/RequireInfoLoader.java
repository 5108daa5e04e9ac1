/*
 * Background thread that fetches one requirement's details by requireId through
 * WS_Get_RequireInfo. It decrypts the reply, copies seven strings from the Data object into
 * WantReferral fields and posts message 64 to its handler. Any failure prints the stack trace and
 * sends nothing.
 */
package com.zentaria.ess;

import android.os.Message;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class RequireInfoLoader
  extends Thread
{
  final WantReferral referral;
  
  public RequireInfoLoader(WantReferral paramWantReferral, String paramString)
  {
    super();
    referral = paramWantReferral;
    this.requireId = paramString;
  }
  
  
  private String requireId;
  
  
  public final void run()
  {
    List parm = new ArrayList();
    parm.add(new BasicNameValuePair("method", "WS_Get_RequireInfo".toString()));
    parm.add(new BasicNameValuePair("requireid", String.valueOf(requireId).toString()));
    RequestBuilder localRequestBuilder = new RequestBuilder();
    String str1 = localRequestBuilder.request(parm);
    try
    {
      str1 = DesTool.decrypt(str1);
      Object localObject = new JSONObject(str1);
      localObject = ((JSONObject) localObject).getJSONObject("Data");
      // The mapping is fixed here: BussinessGroupName to statusText, FactoryAreaName to awardName,
      // RecruitmentPoint to expectedDate, RequireBeginDate to refereeName, RequireEndDate to
      // refereeIdNum, Award to refereePhone and AwardPayTimes to expectedTime. getString throws at
      // the first missing key, so earlier fields can already be updated while later ones keep old
      // values and no message 64 is sent.
      referral.statusText = ((JSONObject) localObject).getString("BussinessGroupName");
      referral.awardName = ((JSONObject) localObject).getString("FactoryAreaName");
      referral.expectedDate = ((JSONObject) localObject).getString("RecruitmentPoint");
      referral.refereeName = ((JSONObject) localObject).getString("RequireBeginDate");
      referral.refereeIdNum = ((JSONObject) localObject).getString("RequireEndDate");
      referral.refereePhone = ((JSONObject) localObject).getString("Award");
      referral.expectedTime = ((JSONObject) localObject).getString("AwardPayTimes");
      localObject = new Message();
      ((Message) localObject).what = 64;
      referral.messageHandler.sendMessage((Message) localObject);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
