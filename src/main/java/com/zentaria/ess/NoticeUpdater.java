package com.zentaria.ess;

import android.os.Message;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.zentaria.model.NoticeItem;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

/**
 * Sends a SetNewNotices request for one employee and notice off the UI thread. On a "1" reply it
 * copies the notice's title and page address into the list and notifies the list's handler; any
 * other reply only has the handler enable the list again.
 */
final class NoticeUpdater implements Runnable
{
  public NoticeUpdater(NoticeList noticeList, AdapterView adapterView, NoticeItem aNoticeItem, String agreeEmpNo, String id)
  {
    super();
    this.noticeList = noticeList;
    empNo = agreeEmpNo;
    noticeId = id;
    noticeItem = aNoticeItem;
    this.adapterView = adapterView;
  }

  public final void run()
  {
    List arrayList = new ArrayList();
    {
      arrayList.add(new BasicNameValuePair("method", "SetNewNotices"));
      arrayList.add(new BasicNameValuePair("EmpNo", empNo));
      arrayList.add(new BasicNameValuePair("NoticeID", noticeId));
      // readReply receives the decrypted reply whatever it says, so it holds the raw server
      // answer even when no update follows.
      noticeList.readReply = DesTool.decrypt(new RequestBuilder().request(arrayList));
      if (noticeList.readReply != null && noticeList.readReply.equals("1"))
      {
        noticeList.openTitle = noticeItem.getTitle();
        noticeList.openUrl = noticeItem.getUrl();
        Message tmpMessage = new Message();
        // The adapter view travels as obj, with what left at 0.
        tmpMessage.obj = adapterView;
        noticeList.handler.sendMessage(tmpMessage);
      }
      else
      {
        noticeList.handler.sendMessage(noticeList.handler.obtainMessage(1, adapterView));
      }
    }
  }
  String empNo;
  String noticeId;
  NoticeItem noticeItem;
  AdapterView adapterView;
  final NoticeList noticeList;
}
