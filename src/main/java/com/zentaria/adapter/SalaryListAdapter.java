/*
 * Binds each CodedItem row to a nested ListView of salary entries. getView wraps the item's detail
 * JSON under T_Bonus_LIST. parseSalaryList turns each element's T_Salary_Date and T_Salary_AMT
 * into a two-field BoundsDetailItem, and a new BoundsDetailAdapter shows them. The inner list's
 * height is one 30dp step per entry, with layout weight 1.7. Rows are recycled through a
 * SalaryListHolder in the view tag.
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

public final class SalaryListAdapter extends BaseAdapter {
	private ArrayList data;
	private Context context;
	private LayoutInflater inflater;
	BoundsDetailAdapter detailAdapter;
	private ArrayList<BoundsDetailItem> items;
	private SalaryListHolder holder;
	public SalaryListAdapter(Context context, ArrayList data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the items field on each call. A missing date or amount key in any element throws,
	 * and the caller then shows an empty list.
	 */
	private ArrayList<BoundsDetailItem> parseSalaryList(String data)
			throws JSONException {
		items = new ArrayList<BoundsDetailItem>();
		JSONObject object = new JSONObject(data);
		JSONArray array = object.getJSONArray("T_Bonus_LIST");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			String date = obj.getString("T_Salary_Date");
			String des = obj.getString("T_Salary_AMT");
			items.add(new BoundsDetailItem(date,des));
		}
		return items;
	}

	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a fresh inflate of bounds_detail_item1 looks up list_bunds; a recycled view brings
		// its holder in the tag.
		if (convertView != null) {
			holder = (SalaryListHolder) convertView.getTag();
		} else {
			holder = new SalaryListHolder(this);
			convertView = inflater.inflate(R.layout.bounds_detail_item1, parent, false);

			holder.list = (ListView) convertView.findViewById(R.id.list_bunds);
			convertView.setTag(holder);
		}

		CodedItem pi = (CodedItem) data.get(position);
		try{
			// This local string shadows the data field inside the block; the field still holds the
			// row list used above.
			String data="{\"T_Bonus_LIST\":"+pi.getDetailJson()+"}";
			detailAdapter = new BoundsDetailAdapter(context, parseSalaryList(data));
		}catch (JSONException e){
			e.printStackTrace();
			detailAdapter = new BoundsDetailAdapter(context, new ArrayList<BoundsDetailItem>());
		}
		// 每行高度30dp，换算成像素
		int height = (int)(context.getResources().getDisplayMetrics().density *30+0.5f);
		LinearLayout.LayoutParams params;

		// At density 1.5, (int)45.5 = 45 px per entry, so 2 entries make 90 px. An empty or failed
		// parse gives height 0.
		params = new LinearLayout.LayoutParams(0, height * detailAdapter.getCount(), 1.7f);
		holder.list.setLayoutParams(params);
		holder.list.setAdapter(detailAdapter);
		return convertView;
	}
}
