/*
 * Marks one push message as read through SetPushMessageRead. On a "1" reply, it sends the
 * remaining rows to PushDataHandler, which shows them as the new list.
 */
package com.zentaria.ess;

import android.os.Message;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.zentaria.model.NoticeListItem;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class PushMessageReadRunnable implements Runnable
{
  /**
   * Runs on the calling thread and copies as many rows from the list view as the adapter reports,
   * so run works on that snapshot rather than on the live view.
   */
  PushMessageReadRunnable(PushData paramPushData, String paramString, int paramInt, AdapterView paramAdapterView)
  {
    this.pushData = paramPushData;
    this.pushId = paramString;
    this.position = paramInt;
    this.listView = paramAdapterView;
    this.items = new ArrayList();
    for (int i = 0; i < paramPushData.adapter.getCount(); i++)
      this.items.add(paramAdapterView.getItemAtPosition(i));
  }

  public final void run()
  {
    try
    {
      ArrayList localArrayList1 = new ArrayList();
      localArrayList1.add(new BasicNameValuePair("method", "SetPushMessageRead"));
      localArrayList1.add(new BasicNameValuePair("PushID", this.pushId));
      // Only a reply of exactly "1" removes the row. A null or different reply, or any exception,
      // sends nothing and leaves the list unchanged.
      String str = DesTool.decrypt(new RequestBuilder().request(localArrayList1));
      if ((str != null) && (str.equals("1")))
      {
        ArrayList localArrayList2 = new ArrayList();
        // The items are copied when this runnable is created. For example, 5 items
        // with position 2 give items 0, 1, 3 and 4.
        for (int i = 0; ; i++)
        {
          if (i >= this.items.size())
          {
            Message localMessage = new Message();
            localMessage.what = 1;
            localMessage.obj = localArrayList2;
            this.pushData.handler.sendMessage(localMessage);
            return;
          }
          if (i != this.position)
          {
            localArrayList2.add((NoticeListItem) this.items.get(i));
          }
        }
      }
    }
    catch (Exception localException)
    {
    }
  }
  
  final PushData pushData;
  private final AdapterView listView;
  private final ArrayList items;
  private final int position;
  private final String pushId;
}
