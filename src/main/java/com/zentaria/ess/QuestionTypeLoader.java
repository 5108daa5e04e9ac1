/*
 * Background thread that fetches question types with Sys_Get_QuestionType, decrypts them and
 * parses them into qn.menuItems.
 */
package com.zentaria.ess;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

public final class QuestionTypeLoader extends Thread
{
  public QuestionTypeLoader(QN paramQN)
  {
    this.qn = paramQN;
  }

  public final void run()
  {
    List localList = new ArrayList();
    localList.add(new BasicNameValuePair("method", "Sys_Get_QuestionType"));
    String str1 = new RequestBuilder().request(localList);
    try
    {
       String str2 =DesTool.decrypt(str1);
       qn.menuItems= this.qn.qnData.parseQsTypes(str2);
       
    }
    catch (JSONException localJSONException)
    {
      // When JSON parsing fails, menuItems becomes an empty list and no message is sent. Any other
      // exception in the try leaves menuItems as it was and sends what = 0, which SurveyHandler
      // shows as an error toast.
      localJSONException.printStackTrace();
      this.qn.menuItems = new ArrayList();
      
    }catch (Exception localException){
        Message localMessage = new Message();
        localMessage.what = 0;
        this.qn.handler.sendMessage(localMessage);
        
  }
    super.run();}
  
  final QN qn;
}
