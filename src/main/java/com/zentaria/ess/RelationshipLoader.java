/*
 * Background thread that fetches the relationship options through WS_Get_Relationship, which takes
 * no parameters, and decrypts the reply. For each Data entry it adds Name to
 * referral.businessGroupList and a NamedItem of ID and Name to referral.awardTypeList, posting
 * message 66 after each entry. Errors are printed and produce no message.
 */
package com.zentaria.ess;

import android.os.Message;

import com.zentaria.model.NamedItem;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class RelationshipLoader
  extends Thread
{
  final WantReferral referral;
  
  RelationshipLoader(WantReferral paramWantReferral)
  {
    super();
    referral = paramWantReferral;
  }
  
  public final void run()
  {
    List localList = new ArrayList();
    localList.add(new BasicNameValuePair("method", "WS_Get_Relationship".toString()));
    RequestBuilder localRequestBuilder = new RequestBuilder();
    String str1 = localRequestBuilder.request(localList);
    try
    {
      str1 = DesTool.decrypt(str1);
      Object localObject = new JSONObject(str1);
      JSONArray localJSONArray = ((JSONObject) localObject).getJSONArray("Data");
      // Only businessGroupList is recreated; awardTypeList keeps earlier entries, so a second run
      // adds them there again. An empty Data array sends no message 66.
      referral.businessGroupList = new ArrayList<String>();
      for (int i = 0; i < localJSONArray.length(); i++)
      {
        localObject = localJSONArray.getJSONObject(i);
        str1 = ((JSONObject) localObject).getString("ID");
        String str2 = ((JSONObject) localObject).getString("Name");
        referral.businessGroupList.add(str2);
        referral.awardTypeList.add(new NamedItem(str1, str2));
        localObject = new Message();
        ((Message) localObject).what = 66;
        referral.messageHandler.sendMessage((Message) localObject);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
