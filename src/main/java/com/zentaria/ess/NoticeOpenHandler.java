package com.zentaria.ess;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.AdapterView;

/**
 * msg.obj must be an AdapterView; it is re-enabled before opening PartyNoticeDetail, which what 1
 * (the notice was not marked read) skips.
 */
final class NoticeOpenHandler extends Handler {
	final NoticeList list;

	NoticeOpenHandler(NoticeList list) {
		this.list = list;
	}

	@Override
	public void handleMessage(Message msg) {
		((AdapterView) msg.obj).setEnabled(true);
		if (msg.what == 1) {
			return;
		}
		Intent intent = new Intent(list, PartyNoticeDetail.class);
		intent.putExtra("TITLE", list.openTitle);
		intent.putExtra("URL", list.openUrl);
		list.startActivity(intent);
	}
}
