/*
 * Turns the card-loss log that the worker stored in the activity into list rows on the main
 * thread. The JSON text is parsed, and each entry of its "UserCLossLog" array becomes a map of
 * three strings. A SimpleAdapter then binds those maps to the cell layout. Only what 1 does
 * anything.
 */
package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * On message 1, turns the log JSON held in logJson into rows for the list view.
 */
final class CardLossLogHandler extends Handler {
    final ReportLossCardLog activity;

    CardLossLogHandler(ReportLossCardLog activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch(msg.what) {
            default:
                break;

            case 1: // '\001'
                JSONObject jsonObject = new JSONObject(activity.logJson);
                JSONArray array = jsonObject.getJSONArray("UserCLossLog");
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                // Each entry must hold ApplyDate, DeviceModel and Mark. A missing key or
                // unparsable text throws, the catch below drops it silently, and the list keeps
                // its old adapter. An empty array gives an empty list.
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> jsonMap = new HashMap<String, String>();
                    JSONObject json = array.getJSONObject(i);
                    jsonMap.put("ApplyDate",json.getString("ApplyDate"));
                    jsonMap.put("DeviceModel", json.getString("DeviceModel"));
                    jsonMap.put("Mark", json.getString("Mark"));
                    list.add(jsonMap);
                }
                SimpleAdapter adapter = new SimpleAdapter(activity, list,
                        R.layout.reportlosscardlog_cell, new String[] { "ApplyDate",
                                "DeviceModel", "Mark" }, new int[] {
                                R.id.tvdate, R.id.tvmodel, R.id.tvmark });

                activity.listView.setAdapter(adapter);
            }
        } catch (Exception e) {
            return;
        }
    }
}
