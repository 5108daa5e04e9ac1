/*
 * Handles a tap on the popup's copy icon for one address row: clears that row's gray highlight,
 * stores its text in the adapter, puts the text on the clipboard, shows a confirmation toast and
 * closes the adapter's shared popup.
 */
package com.zentaria.adapter;

import android.content.ClipboardManager;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

final class CopyAddressListener implements View.OnClickListener {
	final MailInfoAdapter adapter;
	private final View anchorView;

	CopyAddressListener(MailInfoAdapter adapter, View anchorView) {
		this.adapter = adapter;
		this.anchorView = anchorView;
	}

	public final void onClick(View v) {
		this.anchorView.setBackgroundColor(Color.TRANSPARENT);
		this.adapter.copiedAddress = ((TextView) this.anchorView).getText()
				.toString();
		((ClipboardManager) this.adapter.context.getSystemService("clipboard"))
				.setText(this.adapter.copiedAddress);
		Toast.makeText(this.adapter.context, "复制邮寄地址成功", Toast.LENGTH_SHORT)
				.show();
		this.adapter.popupWindow.dismiss();
	}
}
