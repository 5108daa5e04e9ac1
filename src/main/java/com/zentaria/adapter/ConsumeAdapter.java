/*
 * Shows consumption records, one ConsumeRecord per row with day of week, date, type, address,
 * machine, amount and remaining value. getView inflates list_item_consum only when no recycled
 * view is offered. It keeps the seven text views in a ConsumeHolder on the view's tag. Each record
 * field is then copied straight into its view.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.model.ConsumeRecord;
import com.zentaria.ess.R;

import java.util.ArrayList;

public final class ConsumeAdapter extends BaseAdapter implements View.OnClickListener{

    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;
    private ConsumeHolder holder;

    public ConsumeAdapter(Context context, ArrayList items){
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
            holder = (ConsumeHolder)convertView.getTag();
        }
        else{
            holder = new ConsumeHolder(this);
            convertView = inflater.inflate(R.layout.list_item_consum, arg2, false);
            holder.dayOfWeekView = (TextView)convertView.findViewById(R.id.tv_consum_dow);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_consum_date);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_consum_type);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_consum_addr);
            holder.machineView = (TextView) convertView.findViewById(R.id.tv_consum_machine);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_consum_amount);
            holder.remainView = (TextView) convertView.findViewById(R.id.tv_consum_remain);
            convertView.setTag(holder);
        }

        // The cast requires every element of the raw items list to be a ConsumeRecord.
        ConsumeRecord cr = (ConsumeRecord)items.get(arg0);
        // Both branches set a colour because a recycled view still holds the previous row's
        // background. Rows with 日 or 六 get color_9f_50, and all others get list_view_odd_even.
        if (cr.getDayOfWeek().equals("日") || cr.getDayOfWeek().equals("六"))
            holder.dayOfWeekView.setBackgroundColor(context.getResources().getColor(R.color.color_9f_50));
        else
            holder.dayOfWeekView.setBackgroundColor(context.getResources().getColor(R.color.list_view_odd_even));
        holder.dayOfWeekView.setText(cr.getDayOfWeek());
        holder.dateView.setText(cr.getDate());
        holder.typeView.setText(cr.getType());
        holder.addressView.setText(cr.getAddress());
        holder.machineView.setText(cr.getMachine());
        holder.amountView.setText(cr.getAmount());
        holder.remainView.setText(cr.getRemain());
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }
}
