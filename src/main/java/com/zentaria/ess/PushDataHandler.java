/*
 * Replaces the push list's adapter with a new PushDataAdapter built from the ArrayList carried by
 * a what = 1 message, such as the one PushMessageReadRunnable sends.
 */
package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.zentaria.adapter.PushDataAdapter;

final class PushDataHandler extends Handler
{
  PushDataHandler(PushData paramPushData)
  {
    this.pushData = paramPushData;
  }

  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1)
    {
      this.pushData.adapter = new PushDataAdapter(this.pushData, (ArrayList) paramMessage.obj);
      this.pushData.pushListView.setAdapter(this.pushData.adapter);
    }
  }
  
  final PushData pushData;
}
