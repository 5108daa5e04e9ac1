/*
 * Binds each CodedItem row to a nested ListView of overtime entries. getView wraps the item's
 * detail JSON under T_Bonus_LIST. parseBonusList reads each element's date, amount, hours and type
 * into a BoundsDetailItem, and an OvertimeDetailAdapter shows them. The inner list gets a fixed
 * height of one 30dp step per entry and a layout weight of 3.1. A recycled row takes its
 * OvertimeListHolder from the view tag instead of inflating bounds_detail_item again.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zentaria.model.CodedItem;
import com.zentaria.model.BoundsDetailItem;
import com.zentaria.ess.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OvertimeListAdapter extends BaseAdapter {
    private ArrayList data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it refers only to the adapter of the most recently
     * bound row.
     */
    OvertimeDetailAdapter detailAdapter;
    private ArrayList<BoundsDetailItem> items;
    private OvertimeListHolder holder;


    public OvertimeListAdapter(Context context, ArrayList data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Elements are read from the T_Overtime_Date, T_Overtime_AMT, T_Overtime_Hours and
     * T_Overtime_Type keys. A missing key in any element throws and discards the row's whole list.
     * The four strings go to BoundsDetailItem in the order date, amount, hours, type. The items
     * field is replaced on each call.
     */
    private ArrayList<BoundsDetailItem> parseBonusList(String data)
            throws JSONException {
        items = new ArrayList<BoundsDetailItem>();
        JSONObject object = new JSONObject(data);
        JSONArray array = object.getJSONArray("T_Bonus_LIST");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            String description = obj.getString("T_Overtime_Date");
            String datetime = obj.getString("T_Overtime_AMT");
            String overtimeDate = obj.getString("T_Overtime_Hours");
            String overtimeType = obj.getString("T_Overtime_Type");
            items.add(new BoundsDetailItem(description,datetime,overtimeDate,overtimeType));
        }
        return items;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view != null) {
            holder = (OvertimeListHolder) view.getTag();
        } else {
            holder = new OvertimeListHolder(this);
            view = inflater.inflate(R.layout.bounds_detail_item, viewGroup, false);

            holder.list = (ListView) view.findViewById(R.id.list_bunds);
            view.setTag(holder);
        }


        // The cast requires data to hold only CodedItem.
        CodedItem pi = (CodedItem) data.get(i);
        try{
            // This local string shadows the data field inside the block. A null or non-array
            // detail JSON makes parsing throw; the catch then shows an empty inner list with
            // height 0.
            String data="{\"T_Bonus_LIST\":"+pi.getDetailJson()+"}";
            detailAdapter = new OvertimeDetailAdapter(context, parseBonusList(data));
        }catch (JSONException e){
            e.printStackTrace();
            detailAdapter = new OvertimeDetailAdapter(context, new ArrayList<BoundsDetailItem>());
        }
        // 每行高度30dp，换算成像素
        int height = (int)(context.getResources().getDisplayMetrics().density *30+0.5f);
        LinearLayout.LayoutParams params;

        // At density 3.0, (int)90.5 = 90 px per entry, so 4 entries make a 360 px tall list. Width
        // 0 leaves the width to weight 3.1.
        params = new LinearLayout.LayoutParams(0, height * detailAdapter.getCount(), 3.1f);
        holder.list.setLayoutParams(params);
        holder.list.setAdapter(detailAdapter);

        return view;
    }
}
