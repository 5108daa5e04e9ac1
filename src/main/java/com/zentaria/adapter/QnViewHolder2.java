package com.zentaria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Public cache of one QnItem row's views, kept as the row's tag. The hidden url and id texts are
 * read back when the row is tapped.
 */
public final class QnViewHolder2 {

	QnAdapter2 adapter;

	public TextView headerText;
	public TextView timeText;
	public TextView isNewText;
	public TextView urlText;
	public TextView qnIdText;
	public ImageView headerImg;
	public ImageView newImg;
	public ImageView qnIcon;

	public QnViewHolder2(QnAdapter2 adapter) {
		this.adapter = adapter;
	}
}
