/*
 * Shows a list of WorkClass2 entries, one row per day with its weekday, date, work type and
 * morning and afternoon values. getView inflates a row only when no recycled view is offered and
 * keeps the five TextViews in a WorkClassViewHolder set as the view's tag. It then fills them from
 * the entry at that position and colours the weekday cell.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.WorkClass2;

import java.util.ArrayList;

public final class WorkClassAdapter extends BaseAdapter implements
		View.OnClickListener {
	private ArrayList items;
	private WorkClassViewHolder holder;
	private LayoutInflater inflater;
	private Context context;

	public WorkClassAdapter(Context context, ArrayList list) {
		this.context = context;
		this.items = list;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view != null) {
			// A recycled view already carries its holder as its tag, set when it was first
			// inflated.
			this.holder = ((WorkClassViewHolder) view.getTag());
		} else {
			this.holder = new WorkClassViewHolder(this);
			view = this.inflater.inflate(R.layout.list_item_work_class,
					parent, false);
			this.holder.dowText = ((TextView) view.findViewById(R.id.tv_dow));
			this.holder.dateText = ((TextView) view
					.findViewById(R.id.tv_work_date));
			this.holder.typeText = ((TextView) view
					.findViewById(R.id.tv_work_type));
			this.holder.amText = ((TextView) view.findViewById(R.id.tv_work_am));
			this.holder.pmText = ((TextView) view.findViewById(R.id.tv_work_pm));

			view.setTag(this.holder);
		}

		// Each element must be a WorkClass2 whose getDayOfWeek is not null, since equals is called
		// on it.
		WorkClass2 classItem = (WorkClass2) this.items.get(position);
		// weekend days get a highlighted background
		if ((classItem.getDayOfWeek().equals("六")) || (classItem.getDayOfWeek().equals("日"))) {
			this.holder.dowText.setBackgroundColor(context.getResources()
					.getColor(R.color.color_9f_50));
		} else {
			// Resetting matters for recycled rows, which may still show the weekend colour from
			// the position they last displayed.
			this.holder.dowText.setBackgroundColor(context.getResources()
					.getColor(R.color.list_view_odd_even));
		}

		this.holder.dowText.setText(classItem.getDayOfWeek());
		this.holder.dateText.setText(classItem.getWorkDate());
		this.holder.typeText.setText(classItem.getWorkType());
		this.holder.amText.setText(classItem.getWorkAm());
		this.holder.pmText.setText(classItem.getWorkPm());

		return view;
	}

	public void onClick(View view) {
	}
}
