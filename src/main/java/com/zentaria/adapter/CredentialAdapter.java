/*
 * Lists card records, one CardInfo per row, showing card number, take time, take place, validity
 * span, agency and card type. getView reuses a recycled row's CredentialHolder from the tag, or
 * inflates credential_check_item and looks up the six text views once. It then copies the card's
 * fields into them.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.model.CardInfo;
import com.zentaria.ess.R;

import java.util.ArrayList;

public final class CredentialAdapter extends BaseAdapter{

    /**
     * The constructor replaces this empty list with the caller's list, which the adapter keeps by
     * reference and reads directly.
     */
    private ArrayList items = new ArrayList();

    Context context;
    LayoutInflater inflater;
    private CredentialHolder holder;

    public CredentialAdapter(Context context, ArrayList credentials){
        this.context = context;
        items = credentials;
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
            holder = (CredentialHolder)convertView.getTag();
        }
        else{
            holder = new CredentialHolder(this);
            convertView = inflater.inflate(R.layout.credential_check_item, arg2, false);
            holder.cardNoView = (TextView)convertView.findViewById(R.id.txt_card_no);
            holder.takeTimeView = (TextView)convertView.findViewById(R.id.txt_take_time);
            holder.endTimeView = (TextView)convertView.findViewById(R.id.txt_end_time);
            holder.takePlaceView = (TextView)convertView.findViewById(R.id.txt_take_place);
            holder.agencyView = (TextView)convertView.findViewById(R.id.txt_card_agency);
            holder.typeView = (TextView)convertView.findViewById(R.id.txt_card_type);
            convertView.setTag(holder);
        }

        CardInfo card = (CardInfo)items.get(arg0);
        holder.cardNoView.setText(card.getCardNo());
        holder.takeTimeView.setText(card.getTakeTime());
        holder.takePlaceView.setText(card.getTakePlace());
        // Start and end dates share one view joined by a dash, so a start X and an end Y show as
        // X-Y.
        holder.endTimeView.setText(card.getStartDate() + "-" + card.getEndDate());
        holder.agencyView.setText(card.getAgency());
        holder.typeView.setText(card.getCardType());
        return convertView;
    }

}
