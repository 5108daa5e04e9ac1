/*
 * Sorts entries of a Hotline JSON array into three lists by the exact text of their DATATYPEDETAIL
 * field, each entry becoming a HotlineItem with name, number, remarks and type. All three lists
 * are rebuilt at the start of every call. The returned list holds references to these category
 * lists rather than copies of the items.
 */
package com.zentaria.api;

import java.util.ArrayList;

import com.zentaria.model.HotlineItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热线电话，按类别分组
 *
 */
public final class HotlineParser {
    private ArrayList commonPhones;
    private ArrayList unionPhones;
    private ArrayList serviceHotlines;

    
    public final ArrayList parseHotlines(String json) throws JSONException {
        ArrayList list = new ArrayList();
        commonPhones = new ArrayList();
        unionPhones = new ArrayList();
        serviceHotlines = new ArrayList();
        JSONObject obj = new JSONObject(json);
        JSONArray items = obj.getJSONArray("Hotline");
        JSONObject item;
        HotlineItem phone;
        String name,num,desc,type;
        for (int i = 0; i < items.length(); i++) {
            item = items.getJSONObject(i);
            name = item.getString("NAME");
            num = item.getString("NUM");
            desc = item.getString("REMARKS");
            type = item.getString("DATATYPEDETAIL");
            // Matching uses exact string equality; an entry whose type equals none of the three
            // labels is read but dropped.
            if (type .equals("集团常用电话")) {
                phone = new HotlineItem(name,num,desc,type);
                commonPhones.add(phone);
            }
            if (type.equals("集团工会热线")) {
                phone = new HotlineItem(name, num, desc, type);
                unionPhones.add(phone);
            }
            if (type.equals("客服热线")) {
                phone = new HotlineItem(name, num, desc, type);
                serviceHotlines.add(phone);
            }
            list.add(commonPhones);
            list.add(unionPhones);
            list.add(serviceHotlines);
        }
        
        return list;
    }

}
