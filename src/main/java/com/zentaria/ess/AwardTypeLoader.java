/*
 * Background thread that requests the award-type list, decrypts the reply with DesTool and parses
 * it as JSON. For each RMDAwardType entry it adds TYPENAME to referral.shipList and a NamedCode of
 * TYPEID and TYPENAME to referral.spinnerItems. After each entry it posts message 82 to the
 * WantReferral handler, so the handler sees the lists grow one entry at a time. A failed request,
 * decrypt or parse is only printed and sends no message.
 */
package com.zentaria.ess;

import android.os.Message;

import com.zentaria.model.NamedCode;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class AwardTypeLoader
  extends Thread
{
  final WantReferral referral;
  
  AwardTypeLoader(WantReferral paramWantReferral)
  {
    super();
    referral = paramWantReferral;
  }
  
  public final void run()
  {
    List localList = new ArrayList();
    localList.add(new BasicNameValuePair("method", "Sys_Get_RMDAwardType".toString()));
    RequestBuilder localRequestBuilder = new RequestBuilder();
    String str1 = localRequestBuilder.request(localList);
    try
    {
      str1 = DesTool.decrypt(str1);
      Object localObject = new JSONObject(str1);
      JSONArray localJSONArray = ((JSONObject) localObject).getJSONArray("RMDAwardType");
      // Only shipList is recreated on each run; spinnerItems keeps earlier entries. An empty array
      // leaves shipList empty and posts nothing.
      referral.shipList = new ArrayList<String>();
      for (int i = 0; i < localJSONArray.length(); i++)
      {
        localObject = localJSONArray.getJSONObject(i);
        str1 = ((JSONObject) localObject).getString("TYPEID");
        String str2 = ((JSONObject) localObject).getString("TYPENAME");
        referral.shipList.add(str2);
        NamedCode namedcode = new NamedCode(str1, str2);
        referral.spinnerItems.add(namedcode);
        localObject = new Message();
        ((Message) localObject).what = 82;
        referral.messageHandler.sendMessage((Message) localObject);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
