/*
 * Runs on its own thread to fetch one page of card records for the controller's employee and date
 * range, parse them, and post message 4 to the controller's handler. A page-1 result replaces
 * cardItems, and later pages go to cardMoreItems for the handler to append. A JSON parse failure
 * counts as an empty page, and any other exception posts 999 with arg1 4 so the handler shows an
 * error and steps the page back.
 */
package com.zentaria.utilities;

import android.os.Message;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class CardListFetcher extends Thread {
	final CardListController owner;
	/**
	 * Captured at construction, so the request asks for the page that was current when the fetch
	 * started.
	 */
	int pageIndex;
	String startDate, endDate;

	CardListFetcher(CardListController controller, String startDate, String endDate, int pageIndex) {
        super();
        owner = controller;
        this.startDate = startDate;
        this.endDate = endDate;
        this.pageIndex = pageIndex;
    }

	@Override
	public final void run() {
        ArrayList reqKeys = new ArrayList();
        reqKeys.add(new BasicNameValuePair("method", "GetCardList"));
        // empNo is read from the controller when the thread runs; createTabViews sets it.
        reqKeys.add(new BasicNameValuePair("empno", owner.empNo));
        reqKeys.add(new BasicNameValuePair("startdate", startDate));
        reqKeys.add(new BasicNameValuePair("enddate", endDate));
        reqKeys.add(new BasicNameValuePair("pageindex", String.valueOf(pageIndex)));
        // Pages are fixed at 20 rows.
        reqKeys.add(new BasicNameValuePair("pagesize", String.valueOf(20)));

        RequestBuilder reqBuilder = new RequestBuilder();
        String reqString = reqBuilder.request(reqKeys);

        try {
            // The string from RequestBuilder.request goes through DesTool.decrypt before parsing,
            // and an exception from either lands in the catches below.
            String decodeResult = DesTool.decrypt(reqString);

            // This uses the fetcher's own pageIndex, while the handler checks owner.cardPage; the
            // two agree as long as cardPage does not change while this thread runs.
            if (pageIndex == 1)
            	owner.cardItems = owner.cardParser.parseCards(decodeResult);
            else
            	owner.cardMoreItems = owner.cardParser.parseCards(decodeResult);
            Message msg = new Message();
            msg.what = 4;
            owner.handler.sendMessage(msg);
        } 
        catch (JSONException e) 
        {
            System.out.println("轉型錯誤!");
            e.printStackTrace();
            // An empty page-1 list makes the empty view appear, and an empty later page makes the
            // handler turn off load-more.
            if (pageIndex == 1)                
            	owner.cardItems = new ArrayList();
            else                
            	owner.cardMoreItems = new ArrayList();
            Message msg = new Message();
            msg.what = 4;
            owner.handler.sendMessage(msg);
        }
        catch(Exception e)
        {
            // Covers every other failure, including the request itself; no list field changes
            // here, so the rows already shown stay.
            Message msg;
            msg = new Message();
            msg.what = 999;
            msg.arg1 = 4;
            owner.handler.sendMessage(msg);
        }
    }
}
