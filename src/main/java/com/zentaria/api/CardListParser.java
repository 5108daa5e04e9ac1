/*
 * Turns a JSON text holding a CardList array into an ArrayList of CardRecord, one per element,
 * copying six string fields from each. Each call builds a fresh list and stores it in cards, so
 * results from earlier calls are not appended to.
 */
package com.zentaria.api;

import java.util.ArrayList;

import com.zentaria.model.CardRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取个人刷卡信息
 */
public final class CardListParser {
    private String source;
	private ArrayList cards;
	
	public CardListParser() {}
	
	public CardListParser(String data) {
		this.source = data;
	}
	
	/**
	 * 解析个人刷卡信息
	 */
	public final ArrayList parseCards(String json) throws JSONException {
	    // A missing CardList key, or a missing field in any element, throws JSONException, and the
	    // partly filled list is not returned.
	    cards = new ArrayList();
	    JSONObject obj = new JSONObject(json);
	    JSONArray items = obj.getJSONArray("CardList");
	    JSONObject item;
	    String empno,empname,carttime,cartWeek,cartType,cartState;
	    CardRecord card;
	    for (int i = 0; i < items.length(); i++) {
	        item = items.getJSONObject(i);
	        empno = item.getString("EMPNO");
	        empname = item.getString("EMPNAME");
	        carttime = item.getString("CARDTIME");
	        cartWeek = item.getString("CARDWEEK");
	        cartType = item.getString("CARDTYPE");
	        cartState = item.getString("CARDSTATE");
	        card = new CardRecord(empno,empname,carttime,cartWeek,cartType,cartState);
	        cards.add(card);
        }
		return cards;
	}
	

}
