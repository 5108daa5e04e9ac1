/*
 * Background thread that saves a mobile number for empNo through WS_Set_EmpMobile and decrypts the
 * reply. It copies the Status object's isSuccess into referral.shipName and its Message into
 * referral.contactPhone, then posts message 65 to the WantReferral handler. On any exception only
 * the stack trace is printed.
 */
package com.zentaria.ess;

import android.os.Message;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class SetMobileTask
  extends Thread
{
  final WantReferral referral;
  
  public SetMobileTask(WantReferral paramWantReferral, String paramString1, String paramString2)
  {
    super();
    referral = paramWantReferral;
    this.empNo = paramString1;
    this.mobile = paramString2;
  }
  
  
  private String empNo;
  private String mobile;
  
  
  public final void run()
  {
    List parm = new ArrayList();
    parm.add(new BasicNameValuePair("method", "WS_Set_EmpMobile".toString()));
    // The keys here are empNo and mobile, while EmpMobileLoader sends its employee number under
    // empno.
    parm.add(new BasicNameValuePair("empNo", String.valueOf(empNo).toString()));
    parm.add(new BasicNameValuePair("mobile", String.valueOf(mobile).toString()));
    RequestBuilder localRequestBuilder = new RequestBuilder();
    String str1 = localRequestBuilder.request(parm);
    try
    {
      str1 = DesTool.decrypt(str1);
      Object localObject = new JSONObject(str1);
      localObject = ((JSONObject) localObject).getJSONObject("Status");
      // isSuccess is stored as text in shipName. It is assigned before Message is read, so a
      // missing Message leaves shipName already updated while no message 65 goes out.
      referral.shipName = ((JSONObject) localObject).getString("isSuccess");
      System.out.println("setMobileFlag->" + referral.shipName);
      referral.contactPhone = ((JSONObject) localObject).getString("Message");
      localObject = new Message();
      ((Message) localObject).what = 65;
      referral.messageHandler.sendMessage((Message) localObject);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
