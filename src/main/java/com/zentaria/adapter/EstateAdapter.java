/*
 * Lists EstateRecord rows with name, estate and position, and opens DormEstateIntroduce when a row
 * is tapped. getView stores the record's introduction and estate name in the row's EstateHolder,
 * which is also the view's tag. onClick reads that tag back and sends the two values as the
 * INTRODUCE and NAME extras. The adapter is the click listener for every row view.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.model.EstateRecord;
import com.zentaria.ess.DormEstateIntroduce;
import com.zentaria.ess.R;

import java.util.ArrayList;

public final class EstateAdapter extends BaseAdapter implements View.OnClickListener{

    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;
    private EstateHolder holder;

    public EstateAdapter(Context context, ArrayList items){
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
            holder = (EstateHolder)convertView.getTag();
        }
        else{
            holder = new EstateHolder(this);
            convertView = inflater.inflate(R.layout.list_item_estate_detail, arg2, false);
            holder.nameView = (TextView)convertView.findViewById(R.id.txt_estate_name);
            holder.estateView = (TextView)convertView.findViewById(R.id.txt_estate);
            holder.positionView = (TextView)convertView.findViewById(R.id.txt_estate_position);
            convertView.setTag(holder);
        }

        EstateRecord er = (EstateRecord)items.get(arg0);
        holder.nameView.setText(er.getName());
        holder.positionView.setText(er.getPosition());
        holder.estateView.setText(er.getEstate());

        // 点击时从该行的holder读取，保证介绍和名称属于同一行
        holder.estateId = er.getIntroduction();
        // Both holder values are rewritten on every bind, so a recycled row never carries the
        // previous record's values into a click.
        holder.estateName = er.getEstate();
        // The whole row is clickable; the view passed to onClick is this row view, and its tag is
        // its holder.
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The cast holds because getView tags every row view with its EstateHolder, and only row
        // views get this listener.
        EstateHolder clicked = (EstateHolder) v.getTag();
        Intent intent = new Intent(context,DormEstateIntroduce.class);
        intent.putExtra("INTRODUCE", clicked.estateId);
        intent.putExtra("NAME", clicked.estateName);
        context.startActivity(intent);
    }
}
