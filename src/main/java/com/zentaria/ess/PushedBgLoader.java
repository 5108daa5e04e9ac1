/*
 * Background thread that loads the requirement list for empNo through WS_Get_PushedBg. For each
 * Data entry, BussinessGroupName goes into referral.relationshipList, and a NamedRecord of
 * RequireInfoId and that name goes into referral.rewardList. Message 62 is posted to the
 * WantReferral handler once per entry.
 */
package com.zentaria.ess;

import android.os.Message;

import com.zentaria.model.NamedRecord;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class PushedBgLoader
  extends Thread
{
  final WantReferral referral;
  
  public PushedBgLoader(WantReferral paramWantReferral, String paramString)
  {
    super();
    referral = paramWantReferral;
    this.empNo = paramString;
  }
  
  
  private String empNo;
  
  
  public final void run()
  {
    List parm = new ArrayList();
    parm.add(new BasicNameValuePair("method", "WS_Get_PushedBg".toString()));
    parm.add(new BasicNameValuePair("empno", String.valueOf(empNo).toString()));
    RequestBuilder localRequestBuilder = new RequestBuilder();
    String str1 = localRequestBuilder.request(parm);
    try
    {
      str1 = DesTool.decrypt(str1);
      Object localObject = new JSONObject(str1);
      JSONArray localJSONArray = ((JSONObject) localObject).getJSONArray("Data");
      // relationshipList is replaced on each run, but rewardList is only appended to. The two
      // share indexes only while rewardList started empty. An empty Data array leaves
      // relationshipList empty and posts no message.
      referral.relationshipList = new ArrayList<String>();
      for (int i = 0; i < localJSONArray.length(); i++)
      {
        localObject = localJSONArray.getJSONObject(i);
        str1 = ((JSONObject) localObject).getString("RequireInfoId");
        String str2 = ((JSONObject) localObject).getString("BussinessGroupName");
        referral.relationshipList.add(str2);
        referral.rewardList.add(new NamedRecord(str1, str2));
        localObject = new Message();
        ((Message) localObject).what = 62;
        referral.messageHandler.sendMessage((Message) localObject);
      }
    }
    catch (Exception localException)
    {
      // A failed request, decrypt or parse is only printed. The handler gets no message, so the
      // screen is not told of the failure.
      localException.printStackTrace();
    }
  }
}
