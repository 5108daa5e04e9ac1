/*
 * Binds each CodedItem row to a nested ListView of bonus entries. For every row, getView wraps the
 * item's detail JSON in an object under T_Bonus_LIST. parseBonusList turns each array element into
 * a BoundsDetailItem of date and amount, and a fresh BoundsDetailAdapter shows the result. The
 * inner list is sized to the full height of its entries. Rows are recycled through a
 * BonusListHolder kept in the view's tag.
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

public final class BonusListAdapter extends BaseAdapter {
    private ArrayList data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it refers only to the adapter of the most recently
     * bound row.
     */
    BoundsDetailAdapter detailAdapter;
    private ArrayList<BoundsDetailItem> items;
    private BonusListHolder holder;


    public BonusListAdapter(Context context, ArrayList data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rebuilds the items field on each call, so the field holds only the last row parsed. If any
     * element lacks T_Bonus_Date or T_Bonus_AMT, getString throws and the whole row's list is
     * abandoned, not just that element.
     */
    private ArrayList<BoundsDetailItem> parseBonusList(String data)
            throws JSONException {
        items = new ArrayList<BoundsDetailItem>();
        JSONObject object = new JSONObject(data);
        JSONArray array = object.getJSONArray("T_Bonus_LIST");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            String date = obj.getString("T_Bonus_Date");
            String des = obj.getString("T_Bonus_AMT");
            items.add(new BoundsDetailItem(date,des));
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
        // A recycled row already carries its holder in the tag; only a fresh inflate looks up the
        // inner ListView.
        if (view != null) {
            holder = (BonusListHolder) view.getTag();
        } else {
            holder = new BonusListHolder(this);
            view = inflater.inflate(R.layout.bounds_detail_item1, viewGroup, false);

            holder.list = (ListView) view.findViewById(R.id.list_bunds);
            view.setTag(holder);
        }


        CodedItem pi = (CodedItem) data.get(i);
        try{
            // This local string shadows the data field for the rest of the block. The detail JSON
            // must be an array text, which parseBonusList reads back as T_Bonus_LIST. A null or
            // malformed value throws, and the catch gives an empty inner list of height zero.
            String data="{\"T_Bonus_LIST\":"+pi.getDetailJson()+"}";
            detailAdapter = new BoundsDetailAdapter(context, parseBonusList(data));
        }catch (JSONException e){
            e.printStackTrace();
            detailAdapter = new BoundsDetailAdapter(context, new ArrayList<BoundsDetailItem>());
        }
        // 每行高度30dp，换算成像素
        int height = (int)(context.getResources().getDisplayMetrics().density *30+0.5f);
        LinearLayout.LayoutParams params;

        // Width 0 with weight 1.7 lets the parent LinearLayout share width by weight. Height is
        // entry count times the 30dp step: density 2.0 gives (int)60.5 = 60 px per entry, so 3
        // entries make 180 px.
        params = new LinearLayout.LayoutParams(0, height * detailAdapter.getCount(), 1.7f);
        holder.list.setLayoutParams(params);
        holder.list.setAdapter(detailAdapter);

        return view;
    }
}
