/*
 * Runs on its own thread to fetch one page of error records via GetUnworkList for the controller's
 * employee and dates, parse them with UnworkParser and post message 6. Page 1 replaces errItems
 * and later pages fill errMoreItems. A JSON failure counts as an empty page, and any other
 * exception posts 999 with arg1 6 so the handler reports the error and steps errPage back.
 */
package com.zentaria.utilities;

import android.os.Message;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class UnworkListFetcher extends Thread {

	final CardListController owner;
	/**
	 * Sent as the requested page number; the replace-or-append choice below does not use it.
	 */
	int pageIndex;
    String startDate, endDate;

    UnworkListFetcher(CardListController controller, String startDate, String endDate, int pageIndex) {
        super();
        owner = controller;
        this.startDate = startDate;
        this.endDate = endDate;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        ArrayList reqKeys = new ArrayList();
        reqKeys.add(new BasicNameValuePair("method", "GetUnworkList"));
        reqKeys.add(new BasicNameValuePair("empno", owner.empNo));
        reqKeys.add(new BasicNameValuePair("startdate", startDate));
        reqKeys.add(new BasicNameValuePair("enddate", endDate));
        reqKeys.add(new BasicNameValuePair("pageindex", String.valueOf(pageIndex)));
        reqKeys.add(new BasicNameValuePair("pagesize", String.valueOf(20)));
        RequestBuilder reqBuilder = new RequestBuilder();
        String reqStr = reqBuilder.request(reqKeys);

        try {
            String resp = DesTool.decrypt(reqStr);
            // Writes the decrypted response to standard output with an "err->" prefix.
            System.out.println((new StringBuilder("err->")).append(resp).toString());

            // The replace-or-append choice reads owner.errPage now, not pageIndex; the two match
            // unless errPage changes while this thread runs, for example through a refresh during
            // a load-more.
            if (owner.errPage == 1) 
            {
            	owner.errItems = owner.errParser.parseUnworks(resp);
            } 
            else 
            {
            	owner.errMoreItems = owner.errParser.parseUnworks(resp);
            }

            Message msg = new Message();
            msg.what = 6;
            owner.handler.sendMessage(msg);
        } 
        catch (JSONException e) 
        {
        	System.out.println("轉型錯誤!");
            e.printStackTrace();

            // An empty list here makes the handler show the empty view on page 1, or turn off
            // load-more on later pages.
            if (owner.errPage == 1)
            	owner.errItems = new ArrayList();
            else
            	owner.errMoreItems = new ArrayList();
            
            Message msg = new Message();
            msg.what = 6;
            owner.handler.sendMessage(msg);
        }
        catch(Exception exception)
        {
            // Any other failure leaves the error lists untouched; arg1 6 tells the handler to roll
            // back errPage and stop the error list's spinners.
            Message msg = new Message();
            msg.what = 999;
            msg.arg1 = 6;
            owner.handler.sendMessage(msg);
        }
    }
}
