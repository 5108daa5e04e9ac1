/*
 * Lists posts from SpitHistoryItem entries as list_item_spit_new rows with author, like count,
 * date, HTML-rendered body, a like icon and a default avatar. Before Html.fromHtml renders the
 * body, its %&@ and #&@ markers become font tags. Long bodies show an expand bar whose tag holds
 * the row position. This adapter is that bar's click listener, and onClick uses the position to
 * open SpitExpandAll with the post text.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.ess.SpitExpandAll;
import com.zentaria.model.SpitHistoryItem;

import java.util.ArrayList;

public final class SpitAdapter extends BaseAdapter implements android.view.View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	private SpitViewHolder holder;

	private ArrayList items;

	public SpitAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * The suppression covers the deprecated Html.fromHtml(String) and Resources.getColor(int)
	 * calls.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final View getView(int position, View contentview, ViewGroup parent) {
		SpitHistoryItem spitItem = (SpitHistoryItem) items.get(position);
		if (contentview != null) {
			holder = (SpitViewHolder) contentview.getTag();
		} else {
			holder = new SpitViewHolder(this);
			contentview = inflater.inflate(R.layout.list_item_spit_new, parent, false);

			holder.empName = (TextView) contentview.findViewById(R.id.txt_empName);
			holder.supportNum = (TextView) contentview.findViewById(R.id.txt_support_num);
			holder.createDate = (TextView) contentview.findViewById(R.id.txt_spit_create_date);
			holder.spitInfo = (TextView) contentview.findViewById(R.id.txt_spit_info);
			holder.userPhoto = (ImageView) contentview.findViewById(R.id.img_user_photo);
			holder.supportIcon = (ImageView) contentview.findViewById(R.id.img_support);
			holder.expandLayout = (LinearLayout) contentview.findViewById(R.id.lay_expand_all);

			contentview.setTag(holder);
		}
		// 发表人
		holder.empName.setText(spitItem.getEmpName());
		// 赞
		holder.supportNum.setText(spitItem.getSupportNum());

		// 发表时间
		holder.createDate.setText(spitItem.getCreateDate());

		// 发表内容
		String spitContent = spitItem.getSpitInfo().replaceAll("%&@", "<font color=\"#3DBBEB\">").replaceAll("#&@", "</font>");
		// After the replacements, text between a %&@ and the next #&@ renders in color #3DBBEB;
		// getSpitInfo must not be null.
		holder.spitInfo.setText(Html.fromHtml(spitContent));
		holder.spitInfo.setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
		
		// 显示全部按钮
		holder.expandLayout.setTag(position);
		// The position tag is refreshed on every bind, so the bar on a recycled row always points
		// at the item that row now shows.
		holder.expandLayout.setOnClickListener(this);

		// Counts rendered characters, without tags. Integer division happens before widening to
		// double, so the bar appears only from 84 characters: 84 / 14 = 6 > 5 shows it, while 83 /
		// 14 = 5 hides it.
		int textLength = Html.fromHtml(spitContent).length();
		double length = textLength / 14;
		if (length > 5) {
			holder.expandLayout.setVisibility(View.VISIBLE);
		} else {
			holder.expandLayout.setVisibility(View.GONE);
		}
		
		// like按钮
		holder.supportIcon.setImageResource(R.drawable.spit_support);

		// 用户头像
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon);
		// The decoded bitmap and half its width go to ChumAdapter.roundBitmap, and the result is
		// shown; the resource is decoded again on every getView call.
		bmp = ChumAdapter.roundBitmap(bmp, bmp.getWidth() / 2);
		holder.userPhoto.setImageBitmap(bmp);

		return contentview;
	}

	@Override
	public void onClick(View v) {
		// Only the expand bar is handled, and its tag must be the Integer set in getView.
		switch (v.getId()) {
			case R.id.lay_expand_all:
				Intent intent = new Intent(context, SpitExpandAll.class);
				Bundle bundle = new Bundle();
				int position = (Integer)v.getTag();
				SpitHistoryItem item = (SpitHistoryItem)items.get(position);
				// The stored text still contains the %&@ and #&@ markers, not the HTML built from
				// them.
				bundle.putString("spitInfo", item.getSpitInfo());
				intent.putExtras(bundle);
				context.startActivity(intent);
			default:
				break;
		}
	}
}
