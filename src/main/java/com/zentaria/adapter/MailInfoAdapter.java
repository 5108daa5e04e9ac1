/*
 * Binds a list of DormMailInfo records to rows showing dorm name, postal address and postcode,
 * recycling row views through a MailInfoHolder kept as each row's tag. Tapping an address turns it
 * gray and shows one shared popup beside it. The popup's copy icon then gets a new
 * CopyAddressListener bound to the tapped view, which copies the text and dismisses the popup. The
 * popup, its content view and the context are package-visible so that listener can reach them.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.DormMailInfo;

import java.util.ArrayList;

public final class MailInfoAdapter extends BaseAdapter implements
		View.OnClickListener {
	/**
	 * Elements must be DormMailInfo, since getView casts each one.
	 */
	private ArrayList items;
	private LayoutInflater inflater;
	private int selectedPosition;// 选中的位置

	/**
	 * Created once in the constructor and reused for every tap, so only one popup exists per
	 * adapter.
	 */
	PopupWindow popupWindow;
	View popupView;
	/**
	 * Holds whichever row getView bound last, not a per-row value.
	 */
	MailInfoHolder holder;
	String copiedAddress;
	Context context;

	public MailInfoAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		popupView = inflater.inflate(R.layout.dormrepair_mailinfo_pw, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 *
	 * 获取条目总数
	 **/
	public final int getCount() {
		return items.size();
	}

	/**
	 * 根据条目位置获取对应的对象
	 **/
	public final Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * 根据条目位置获取对应的ID
	 **/
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 获取每一个条目的布局界面
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			this.holder = (MailInfoHolder) convertView.getTag();
		} else {

			holder = new MailInfoHolder(this);

			convertView = inflater.inflate(R.layout.dormrepair_mailinfolist,
					null);
			holder.dormNameView = (TextView) convertView
					.findViewById(R.id.tv_dormname);
			holder.addressView = (EditText) convertView
					.findViewById(R.id.tv_postaddress);
			holder.postcodeView = (TextView) convertView
					.findViewById(R.id.tv_postcode);

			convertView.setTag(holder);
		}
		final DormMailInfo mailinfo = (DormMailInfo) items.get(position);

		holder.dormNameView.setText(mailinfo.getDormName());

		holder.addressView.setText(mailinfo.getPostAddress());
		holder.addressView.setBackgroundColor(Color.TRANSPARENT);
		// The position travels on the view so the shared onClick can tell which row was tapped.
		holder.addressView.setTag(Integer.valueOf(position));
		holder.addressView.setOnClickListener(this);

		holder.postcodeView.setText(mailinfo.getPostcode());

		return convertView;
	}

	@Override
	public final void onClick(View v) {
		// The gray highlight is cleared to transparent by CopyAddressListener when the
		// address is copied, and by getView when the row is bound again.
		v.setBackgroundColor(Color.LTGRAY);
		switch (v.getId()) {
		case R.id.tv_postaddress:
			selectedPosition = ((Integer) v.getTag()).intValue();

			int[] aLoc = new int[2];
			v.getLocationOnScreen(aLoc);

			showPopUpWindow(v, aLoc, selectedPosition);
		}

	}

	private void showPopUpWindow(View v, int[] aLoc, int selectedPosition) {

		// 使PopWindow可点击

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopWindow可触摸且可获取焦点
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		
		// Looked up in the single popup view, so each show replaces the icon's previous listener
		// and a copy always acts on the most recently tapped address.
		ImageView img_copy=(ImageView)popupView.findViewById(R.id.dorm_copy_icon);
		
		img_copy.setOnClickListener(new CopyAddressListener(this,v));
		// 在点击的地址右上方弹出PopWindow
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, aLoc[0]
				+ 190, aLoc[1] - 18);

	}

}
