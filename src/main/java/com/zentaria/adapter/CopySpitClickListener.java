/*
 * Copies the text of the spit at the host's anchorPosition to the system clipboard, shows a short
 * toast and closes the action popup.
 */
package com.zentaria.adapter;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.zentaria.model.Spit;

final class CopySpitClickListener implements View.OnClickListener {
	private SpitAdapter2 host;
	
	CopySpitClickListener(SpitAdapter2 _host) {
		host = _host;
	}
	
	public final void onClick(View view) {
	    ((ClipboardManager)host.context.getSystemService("clipboard")).setText(((Spit)this.host.spitList.get(this.host.anchorPosition)).getSpitInfo());
	    Toast.makeText(host.context, "复制成功", Toast.LENGTH_SHORT).show();
	    this.host.actionPopup.dismiss();
	}
}
