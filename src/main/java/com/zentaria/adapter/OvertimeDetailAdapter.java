/*
 * Shows one overtime detail list inside a row of OvertimeListAdapter, one BoundsDetailItem per row
 * with date, hours, amount and category. getView inflates bounds_detail_list_more only for fresh
 * rows and keeps the four text views in an OvertimeDetailHolder on the tag. It then copies the
 * item's fields into them.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.model.BoundsDetailItem;
import com.zentaria.ess.R;

import java.util.ArrayList;

public final class OvertimeDetailAdapter extends BaseAdapter {

    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;
    private OvertimeDetailHolder holder;


    public OvertimeDetailAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are row positions, so they move with any change in the list's order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view != null) {
            holder = (OvertimeDetailHolder) view.getTag();
        } else {
            holder = new OvertimeDetailHolder(this);
            view = inflater.inflate(R.layout.bounds_detail_list_more, viewGroup, false);
            holder.dateView = (TextView) view.findViewById(R.id.bund_list_date);
            holder.hoursView = (TextView) view.findViewById(R.id.bund_list_hours);
            holder.amountView = (TextView) view.findViewById(R.id.bund_list_money);
            holder.categoryView = (TextView) view.findViewById(R.id.bund_list_cate);

            view.setTag(holder);
        }

        // The cast requires the list to hold only BoundsDetailItem, as OvertimeListAdapter builds
        // it from four-field items.
        BoundsDetailItem item = (BoundsDetailItem) items.get(i);
        holder.dateView.setText(item.getDate());
        holder.hoursView.setText(item.getHours());
        holder.amountView.setText(item.getAmount());
        holder.categoryView.setText(item.getCategory());
        return view;
    }


}
