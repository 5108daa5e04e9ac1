/*
 * Runs on the handler's thread after NoticeTypeLoader sends its what = 1 message, and turns the
 * reply stored on NoticeSearch into spinner choices.
 */
package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the type spinner from the JSON that the loader left in noticeTypesJson.
 */
final class NoticeTypeHandler extends Handler
{
  NoticeTypeHandler(NoticeSearch paramNoticeSearch)
  {
    this.noticeSearch = paramNoticeSearch;
  }

  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // Any exception from parsing is swallowed, so the spinner keeps whatever adapter it had
    // before.
    try
    {
      switch (paramMessage.what)
      {
      case 1:
    	  JSONArray arr = new JSONObject(this.noticeSearch.noticeTypesJson).getJSONArray("NoticeType");
    	  // The array is one longer than the JSON list so that slot 0 can hold the --ALL-- entry.
    	  // For example, 3 types give 4 entries, with type i at index i + 1.
    	  String[] strArr = new String[arr.length() + 1];
    	  strArr[0] = "--ALL--";
    	  for (int i = 0; i < arr.length(); ++i)
    		  strArr[i + 1] = arr.getJSONObject(i).getString("NAME");
    	  ArrayAdapter localArrayAdapter = new ArrayAdapter(this.noticeSearch, android.R.layout.simple_list_item_1, strArr);
    	  this.noticeSearch.typeSpinner.setAdapter(localArrayAdapter);
      }
    }
    catch (Exception localException)
    {
    }
  }
  
  final NoticeSearch noticeSearch;
}
