/*
 * Opens DormRepairBigPhoto for a tapped photo and passes POSITION as the index plus 3, so the
 * photo at index 0 is sent as 3.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.view.View;

final class ViewPhotoClickListener implements android.view.View.OnClickListener
{
	final DormRepairCheckDetail detail;
	private final int position;

	ViewPhotoClickListener(DormRepairCheckDetail paramDormRepairCheckDetail, int paramInt)
	{
		detail = paramDormRepairCheckDetail;
		position = paramInt;
	}

	@Override
	public final void onClick(View paramView)
	{
		Intent intent = new Intent(detail, DormRepairBigPhoto.class);
		intent.putExtra("POSITION", 3 + position);
		detail.startActivity(intent);
	}
}
