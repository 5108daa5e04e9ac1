/*
 * Opens the comment bar for the spit at the host's anchorPosition. It hides the support bar, then
 * shows and focuses the comment input with the soft keyboard. It puts that spit's author name in
 * the hint, closes the action popup and arms the send button with a SendCommentClickListener that
 * reads host fields when pressed.
 */
package com.zentaria.adapter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zentaria.ess.R;
import com.zentaria.model.Spit;

final class CommentInputClickListener implements View.OnClickListener {
	/**
	 * Package-visible so SendCommentClickListener can reach the adapter through this listener.
	 */
	final SpitAdapter2 host;

	CommentInputClickListener(SpitAdapter2 _host) {
		this.host = _host;
	}

	public final void onClick(View view) {
		this.host.supportLayout = ((LinearLayout) this.host.rootView
				.findViewById(R.id.lay_spit_input1));
		this.host.supportLayout.setVisibility(View.GONE);
		this.host.replyInput = ((EditText) this.host.rootView
				.findViewById(R.id.edt_spit1));
		this.host.commentLayout = ((LinearLayout) this.host.rootView
				.findViewById(R.id.lay_spit_input));
		this.host.commentLayout.setVisibility(View.VISIBLE);
		this.host.commentInput = ((EditText) this.host.rootView
				.findViewById(R.id.edt_spit));
		this.host.commentInput.setFocusable(true);
		this.host.commentInput.setFocusableInTouchMode(true);
		this.host.commentInput.requestFocus();
		this.host.inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		this.host.commentInput.setHint("回复"
				+ ((Spit) this.host.spitList.get(this.host.anchorPosition))
						.getEmpName() + ":");
		this.host.actionPopup.dismiss();
		this.host.sendButton = ((Button) this.host.rootView
				.findViewById(R.id.btn_spit_send));

		// setOnClickListener replaces any earlier send listener, so opening the bar again leaves
		// one handler on the button.
		this.host.sendButton.setOnClickListener(new SendCommentClickListener(
				this));
	}
}
