/*
 * Shows check-in records as list rows, one CardRecord per row with its day of week, time and type.
 * getView inflates list_item_checkin only when no recycled view is offered. It keeps the looked-up
 * views in a CheckinHolder stored in the view's tag, then fills them from the record at that
 * position.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.model.CardRecord;
import com.zentaria.ess.R;

import java.util.ArrayList;

public final class CheckinAdapter extends BaseAdapter implements View.OnClickListener{

    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;
    private CheckinHolder holder;

    public CheckinAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        if (convertView != null){
            holder = (CheckinHolder)convertView.getTag();
        }
        else{
            holder = new CheckinHolder(this);
            convertView = inflater.inflate(R.layout.list_item_checkin, arg2, false);
            holder.dayOfWeekView = (TextView)convertView.findViewById(R.id.tv_checkin_dow);
            holder.timeView = (TextView)convertView.findViewById(R.id.tv_checkin_time);
            holder.typeView = (TextView)convertView.findViewById(R.id.tv_checkin_type);
            holder.validView = (ImageView)convertView.findViewById(R.id.img_checkin_valid);
            convertView.setTag(holder);
        }

        // items is a raw list, so any element that is not a CardRecord fails here with
        // ClassCastException.
        CardRecord cr = (CardRecord)items.get(arg0);
        // A background is set on both branches because a recycled view keeps the colour of the row
        // it showed before. Day names 日 and 六 get color_9f_50, and every other value gets
        // list_view_odd_even. A null day of week throws here.
        if (cr.getDayOfWeek().equals("日") || cr.getDayOfWeek().equals("六"))
            holder.dayOfWeekView.setBackgroundColor(context.getResources().getColor(R.color.color_9f_50));
        else
            holder.dayOfWeekView.setBackgroundColor(context.getResources().getColor(R.color.list_view_odd_even));
        holder.dayOfWeekView.setText(cr.getDayOfWeek());
        holder.timeView.setText(cr.getTime());
        holder.typeView.setText(cr.getType());
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }
}
