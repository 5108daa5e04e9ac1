/*
 * On send, starts a SubmitCommentThread with the anchored spit's id, the host's empId and the
 * typed text. It then makes the send button unclickable until SpitHandler re-enables it on result
 * 79 or 80.
 */
package com.zentaria.adapter;

import android.view.View;

import com.zentaria.model.Spit;

final class SendCommentClickListener implements View.OnClickListener {
	private CommentInputClickListener commentInput;

	SendCommentClickListener(CommentInputClickListener _commentInput) {
		this.commentInput = _commentInput;
	}

	public final void onClick(View view) {
		new SubmitCommentThread(
				this.commentInput.host,
				((Spit) this.commentInput.host.spitList
						.get(this.commentInput.host.anchorPosition)).getSpitId(),
				this.commentInput.host.empId,
				this.commentInput.host.commentInput.getText().toString())
				.start();
		this.commentInput.host.sendButton.setClickable(false);
	}
}
