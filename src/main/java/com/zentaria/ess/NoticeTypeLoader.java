/*
 * Runs off the UI thread as the producer half of the notice-type exchange, and NoticeTypeHandler
 * consumes the stored string once the message arrives.
 */
package com.zentaria.ess;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

/**
 * Fetches notice types with GetNoticeType, leaves the decrypted reply in noticeTypesJson, then signals
 * what = 1.
 */
final class NoticeTypeLoader implements Runnable
{
  NoticeTypeLoader(NoticeSearch paramNoticeSearch)
  {
    this.noticeSearch = paramNoticeSearch;
  }

  public final void run()
  {
    // If the request or the decryption throws, nothing is stored or sent, so the spinner is not
    // filled.
    try
    {
      List localList = new ArrayList();
      localList.add(new BasicNameValuePair("method", "GetNoticeType"));
      // The field is written before the message is sent, so the handler reads the new value when
      // what = 1 arrives.
      this.noticeSearch.noticeTypesJson = DesTool.decrypt(new RequestBuilder().request(localList));
      Message localMessage = new Message();
      localMessage.what = 1;
      this.noticeSearch.handler.sendMessage(localMessage);
      return;
    }
    catch (Exception localException)
    {
    }
  }
  
  final NoticeSearch noticeSearch;
}
