/*
 * Feeds a list of RecommendInfo records into a ListView, inflating one referal_history_view row
 * per item and filling its eight text fields. Rows are recycled through the view-holder pattern:
 * the first time a row is built its TextViews are looked up once and stored as the row's tag, and
 * later calls reuse them. The list passed in is kept by reference and must contain only
 * RecommendInfo objects, or the cast in getView fails.
 */
package com.zentaria.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.RecommendInfo;

import java.util.ArrayList;

/**
 * 内部推荐记录查询返回的值适配到ListView
 */
public final class ReferralHistoryAdapter extends BaseAdapter
  implements View.OnClickListener
{
  private LayoutInflater inflater;
  private ArrayList items;
  private Context context;
  /**
   * Holds whichever holder getView last used; it is reassigned on every call, so it carries no
   * state between rows.
   */
  private ReferralViewHolder holder;
   
  public ReferralHistoryAdapter(Context context, ArrayList args)
  {
    this.context = context;
    // Not copied: changes the caller makes to this list show up only after the adapter is told its
    // data set changed.
    items = args;
    inflater = LayoutInflater.from(context);
  }
  
  public final int getCount()
  {
    return items.size();
  }
  
  /**
   * 根據内部推荐記錄項的位置返回其在數據源的數據
   */
  public final Object getItem(int position)
  {
    return items.get(position);
  }
  
  public final long getItemId(int position)
  {
    return 0L;
  }
  
  /**
   * 根據上一個ListView項的布置返回一個新的布置，并且對新的布置中組件設置数值
   * @param position 内部推荐記錄項的位置
   * @param convertView 可重用的舊組件
   * @param parent 新組件所需要的基本组件
   * @return 返回一個填入數據的新的内部推荐記錄布置
   */
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A non-null convertView was inflated here earlier and already carries a holder tag, so the
    // findViewById lookups are skipped.
    if (convertView != null)
      holder = ((ReferralViewHolder) convertView.getTag());
    else
    {
      holder = new ReferralViewHolder(this);
      convertView = inflater.inflate(R.layout.referal_history_view, parent, false);
      holder.nameView = ((TextView) convertView.findViewById(R.id.tvName));
      holder.statusView = ((TextView) convertView.findViewById(R.id.tvStatues));
      holder.totalView = ((TextView) convertView.findViewById(R.id.tvTotal));
      holder.getView = ((TextView) convertView.findViewById(R.id.tvGet));
      holder.cancelView = ((TextView) convertView.findViewById(R.id.tvCancle));
      holder.statusNowView = ((TextView) convertView.findViewById(R.id.tvStatusNow));
      holder.dateView = ((TextView) convertView.findViewById(R.id.tvDate));
      holder.idView = ((TextView) convertView.findViewById(R.id.tv_id));
      convertView.setTag(holder);
    }
    RecommendInfo item = (RecommendInfo)items.get(position);
    holder.nameView.setText(item.getEmpName());
    holder.statusView.setText(item.getStatus());
    holder.totalView.setText(item.getAward());
    holder.getView.setText(item.getMoney());
    holder.cancelView.setText(item.getCancelMoney());
    holder.statusNowView.setText(new StringBuilder("状态：").append(item.getRecommendStatus()).toString());
    holder.dateView.setText(new StringBuilder("最近发放日：").append(item.getPayDate()).toString());
    holder.idView.setText(item.getRecommendInfoId());
    return convertView;
  }
  
  public final void onClick(View view)
  {
    
  }
}
