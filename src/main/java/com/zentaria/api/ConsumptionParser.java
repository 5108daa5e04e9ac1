/*
 * Converts a JSON text with a Consumption array into an ArrayList of ConsumeRecord, reading nine
 * string fields per element in array order. The list is recreated on every call, so each result
 * holds only that call's entries.
 */
package com.zentaria.api;

import java.util.ArrayList;

import com.zentaria.model.ConsumeRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****
 * 消费记录Parser对象
 */
public final class ConsumptionParser {
    private ArrayList consumptions;
    private String source;
    
    public ConsumptionParser() {}
    public ConsumptionParser(String data) {
        this.source = data;
    }
    
    public final ArrayList parseConsumptions(String json) throws JSONException {
        consumptions = new ArrayList();
        JSONObject obj = new JSONObject(json);
        JSONArray items = obj.getJSONArray("Consumption");
        JSONObject item;
        String empNO,empName,week,date,type,addr,machine,amount,remnant;
        ConsumeRecord cr;
        // An empty Consumption array yields an empty list; a missing key in any element throws
        // JSONException and discards the whole parse.
        for (int i = 0; i < items.length(); i++) {
            item = items.getJSONObject(i);
            empNO = item.getString("EMPNO");
            empName = item.getString("EMPNAME");
            week = item.getString("CONSUMPTIONWEEK");
            date = item.getString("CONSUMPTIONDATE");
            type = item.getString("CONSUMPTIONTYPE");
            addr = item.getString("CONSUMPTIONADDR");
            machine = item.getString("CONSUMPTIONMACHINE");
            amount = item.getString("CONSUMPTIONAMOUNT");
            remnant = item.getString("REMNANT");
            // Argument order must match the ConsumeRecord constructor; amount and remnant are
            // passed on as raw strings, not parsed as numbers.
            cr = new ConsumeRecord(empNO, empName, week, date, type, addr, machine, amount, remnant);
            consumptions.add(cr);
        }
        
        return consumptions;
    }

}
