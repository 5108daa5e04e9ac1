/*
 * Public per-row cache of the four TextViews and two ImageViews of a QnAdapter row, filled at
 * inflation and kept as the view's tag.
 */
package com.zentaria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class QnViewHolder {

	QnAdapter adapter;

	public TextView headerText;
	public TextView timeText;
	public TextView urlText;
	public TextView qsidText;
	public ImageView qnIcon;
	public ImageView headerImage;

	public QnViewHolder(QnAdapter adapter) {
		this.adapter = adapter;
	}

}
