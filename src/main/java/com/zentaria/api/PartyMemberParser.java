/*
 * Converts the Dangfei array of a JSON text into PartyFeeInfo objects, one per element, reading
 * six string fields with mixed-case keys. A new list replaces the field on every call.
 */
package com.zentaria.api;

import java.util.ArrayList;

import com.zentaria.model.PartyFeeInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 党费信息
 *
 */
public final class PartyMemberParser {
    private ArrayList members;
    
    
    public final ArrayList parseMembers(String json) throws JSONException {
        members = new ArrayList();
        JSONObject obj = new JSONObject(json);
        JSONArray items = obj.getJSONArray("Dangfei");
        JSONObject item;
        PartyFeeInfo info;
        String name,sex,cardNO,group,branch,date;
        for (int i = 0; i < items.length(); i++) {
            item = items.getJSONObject(i);
            // Keys are case-sensitive in org.json, so UserName and EmNumber must match the
            // response exactly; a mismatch throws JSONException.
            name = item.getString("UserName");
            sex = item.getString("Sex");
            cardNO = item.getString("EmNumber");
            group = item.getString("EnGroup");
            branch = item.getString("AtBranch");
            date = item.getString("FareTime");
            info = new PartyFeeInfo(name,sex,cardNO,group,branch,date);
            members.add(info);
        }
        
        return members;
    }

}
