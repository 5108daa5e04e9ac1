/*
 * Background thread that fetches the mobile record for empNo through WS_Get_EmpMobile. It decrypts
 * the reply and stores TEL in referral.referralNote and FLAG in referral.referralType, then posts
 * message 63 to the WantReferral handler. Any exception only prints its stack trace, and no
 * message is sent.
 */
package com.zentaria.ess;

import android.os.Message;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class EmpMobileLoader
  extends Thread
{
  final WantReferral referral;
  
  public EmpMobileLoader(WantReferral paramWantReferral, String paramString)
  {
    super();
    referral = paramWantReferral;
    this.empNo = paramString;
  }
  
  
  private String empNo;
  
  
  public final void run()
  {
    List parm = new ArrayList();
    parm.add(new BasicNameValuePair("method", "WS_Get_EmpMobile".toString()));
    // String.valueOf turns a null empNo into the text "null" instead of throwing.
    parm.add(new BasicNameValuePair("empno", String.valueOf(empNo).toString()));
    RequestBuilder localRequestBuilder = new RequestBuilder();
    String str1 = localRequestBuilder.request(parm);
    try
    {
      str1 = DesTool.decrypt(str1);
      Object localObject = new JSONObject(str1);
      JSONArray localJSONArray = ((JSONObject) localObject).getJSONArray("Data");
      // With several Data entries each overwrites the last, so the final entry's values remain. An
      // empty array leaves both fields unchanged, but message 63 is still sent.
      for (int i = 0; i < localJSONArray.length(); i++)
      {
        localObject = localJSONArray.getJSONObject(i);
        referral.referralNote = ((JSONObject) localObject).getString("TEL");
        referral.referralType = ((JSONObject) localObject).getString("FLAG");
      }
      localObject = new Message();
      ((Message) localObject).what = 63;
      referral.messageHandler.sendMessage((Message) localObject);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
