package com.zentaria.ess;

import android.os.Message;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class LoginRunnable implements Runnable {
  private final ESSActivity activity;
  
  private final String username;
  
  private final String password;
  
  LoginRunnable(ESSActivity activity, String username, String password) {
    this.activity = activity;
    this.username = username;
    this.password = password;
  }
  
  public final void run() {
    try {
      List<NameValuePair> arrayList = new ArrayList();
      arrayList.add(new BasicNameValuePair("method", "UserLoginIn"));
      arrayList.add(new BasicNameValuePair("empno", username));
      arrayList.add(new BasicNameValuePair("emppwd", password));
      RequestBuilder builder = new RequestBuilder();
      String str = builder.request(arrayList);
      // Message 101 is sent only when the first comma-separated field of the decrypted reply is
      // not "1".
      if (!DesTool.decrypt(str).split(",")[0].trim().equals("1")) {
        Message message = new Message();
        message.what = 101;
        activity.handler.sendMessage(message);
      } 
    } catch (Exception exception) {}
  }
}
