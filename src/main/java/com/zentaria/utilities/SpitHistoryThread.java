/*
 * Loads one page of the user's own entries. It sends a Get_SpitHistoryInfo request for 20 rows,
 * decrypts the reply, reads the "SpitHistoryInfo" array into SpitHistoryItem objects in the
 * controller list for its page and posts message 81 with the page in arg1. A JSON error still
 * posts 81 with an emptied list so the view finishes refreshing or loading. Any other exception
 * posts 999.
 */
package com.zentaria.utilities;

import android.os.Message;

import com.zentaria.model.SpitHistoryItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SpitHistoryThread extends Thread
{
    final SpitController host;

    public SpitHistoryThread(SpitController controller, int i, String s)
    {
        super();
        host = controller;
        pageIndex = i;
        empNo = s;
    }

    @Override
    public final void run()
    {
        List list = new ArrayList();
        list.add(new BasicNameValuePair("method", "Get_SpitHistoryInfo"));
        list.add(new BasicNameValuePair("EmpNo", String.valueOf(empNo)));
        // These keys are lower-case, unlike the PageIndex and PageSize keys of the question
        // threads.
        list.add(new BasicNameValuePair("pageindex", String.valueOf(pageIndex)));
        list.add(new BasicNameValuePair("pagesize", String.valueOf(20)));
        String s = (new RequestBuilder()).request(list);
        try
        {
            String result = DesTool.decrypt(s);
            JSONArray historyArray = (new JSONObject(result)).getJSONArray("SpitHistoryInfo");
            // The target list follows this thread's page: page 1 fills a fresh myQuestions for
            // the handler's new adapter, later pages fill myNewQuestions after clearing it.
            if (pageIndex == 1)
                host.myQuestions = new ArrayList();
            else
                host.myNewQuestions.clear();
            for (int i = 0; i < historyArray.length(); i++)
            {
                JSONObject historyObject = historyArray.getJSONObject(i);
                // getString throws JSONException when a key is missing, which lands in the catch
                // below and drops the items gathered so far.
                String num = historyObject.getString("NUM");
                String empName = historyObject.getString("EMPNAME");
                String empPhoto = historyObject.getString("EMPPHOTO");
                String spitInfo = historyObject.getString("SPITINFO");
                String createDate = historyObject.getString("CREATEDATE");
                SpitHistoryItem historyItem = new SpitHistoryItem(num, empName, empPhoto, spitInfo, createDate);
                if (pageIndex == 1)
                    host.myQuestions.add(historyItem);
                else
                    host.myNewQuestions.add(historyItem);
            }

            Message message = new Message();
            message.what = 81;
            // arg1 carries this thread's page, so SpitHandler decides between replace and append
            // by the request, not by the controller's current counter.
            message.arg1 = pageIndex;
            host.handler.sendMessage(message);
            return;
        }
        catch(JSONException e)
        {
            System.out.println("轉型錯誤!");
            // A new empty list replaces the partly filled one, so the handler shows an empty page
            // 1 or turns load-more off for a later page.
            if (pageIndex == 1)
                host.myQuestions = new ArrayList();
            else
                host.myNewQuestions = new ArrayList();
            Message message = new Message();
            message.what = 81;
            message.arg1 = pageIndex;
            host.handler.sendMessage(message);
            e.printStackTrace();
        }
        catch(Exception e)
        {
            Message message = new Message();
            message.what = 999;
            host.handler.sendMessage(message);
        }
    }

    /**
     * These are fixed at construction, and run reads them instead of the controller's counters.
     */
    private int pageIndex;
    private String empNo;
}
