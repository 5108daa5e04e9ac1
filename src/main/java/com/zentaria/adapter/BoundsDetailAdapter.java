/*
 * Feeds a list of BoundsDetailItem entries to an Android list view, one row per entry showing its
 * date and amount. getView inflates a row only when the list view offers no recycled one. It
 * stores that row's two TextViews in a BoundsDetailViewHolder set as the view's tag, and later
 * calls read them back from that tag. The adapter keeps the caller's list object itself, so count
 * and rows follow that list.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.BoundsDetailItem;

import java.util.ArrayList;

public final class BoundsDetailAdapter extends BaseAdapter {
    private ArrayList items;
    private BoundsDetailViewHolder holder;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Every element must be a BoundsDetailItem, because getView casts each one and would throw
     * ClassCastException otherwise.
     */
    public BoundsDetailAdapter(final Context context, final ArrayList list) {
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(final int index) {
        return this.items.get(index);
    }

    @Override
    public final long getItemId(final int index) {
        // The position doubles as the id, so a row's id shifts when entries before it are inserted
        // or removed.
        return index;
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup group) {
        if (view != null) {
            this.holder = (BoundsDetailViewHolder)view.getTag();
        }
        else {
            this.holder = new BoundsDetailViewHolder(this);
            view = this.inflater.inflate(R.layout.bounds_detail_list_item, group, false);
            this.holder.dateText = (TextView)view.findViewById(R.id.bund_list_date);
            this.holder.moneyText = (TextView)view.findViewById(R.id.bund_list_money);
            view.setTag(this.holder);
        }
        final BoundsDetailItem item = (BoundsDetailItem)this.items.get(position);
        this.holder.dateText.setText(item.getDate());
        this.holder.moneyText.setText(item.getAmount());
        return view;
    }
}
