/*
 * Shows one of three non-cancelable notice dialogs inflated from layouts, each putting the stored
 * message into its txt_dorm_info text view. The new-notice dialog has look-now and look-wait
 * buttons, the check dialog has check-now and check-wait buttons, and the tip dialog has one
 * acknowledge button. Every button gets a listener holding this object and the dialog; the
 * listeners read context from it to start another screen, and each one cancels the dialog.
 */
package com.zentaria.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.ess.R;

public final class DormNotifyDialog {
	/**
	 * Package-visible so the click listeners can call startActivity on it.
	 */
	Context context;
	private String message;

	public DormNotifyDialog(final Context context, final String message) {
		this.context = context;
		this.message = message;
	}

	public final void showNewNotifyDialog() {
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View layout = inflater
				.inflate(R.layout.dorm_notifi_new, null);
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		final TextView tvdorminfo = (TextView) layout
				.findViewById(R.id.txt_dorm_info);
		final FrameLayout btnLookNow = (FrameLayout) layout
				.findViewById(R.id.notify_look_now);
		final FrameLayout btnLookWait = (FrameLayout) layout
				.findViewById(R.id.notify_look_wait);

		tvdorminfo.setText(message);
		dialog.setView(layout);
		// With cancel disabled, back presses and outside taps leave the dialog open, so the
		// buttons wired below are the way to close it.
		dialog.setCancelable(false);
		dialog.show();
		// Listeners are attached after show(); this works because layout holds the same view
		// objects the dialog displays.
		btnLookNow.setOnClickListener(new LookNowClickListener(this, dialog));
		btnLookWait.setOnClickListener(new LookWaitClickListener(this, dialog));
	}

	/**
	 * flag is not used here; it is handed to CheckNowClickListener, which uses it to choose the
	 * checklist screen.
	 */
	public final void showCheckNotifyDialog(final int flag) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View layout = inflater
				.inflate(R.layout.dorm_notifi_check, null);
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		final TextView tvdorminfo = (TextView) layout
				.findViewById(R.id.txt_dorm_info);
		final FrameLayout btnCheckNow = (FrameLayout) layout
				.findViewById(R.id.notify_check_now);
		final FrameLayout btnCheckWait = (FrameLayout) layout
				.findViewById(R.id.notify_check_wait);

		tvdorminfo.setText(message);
		dialog.setView(layout);
		dialog.setCancelable(false);
		dialog.show();
		btnCheckNow.setOnClickListener(new CheckNowClickListener(this, flag,
				dialog));
		btnCheckWait.setOnClickListener(new CheckWaitClickListener(this,
				dialog));
	}

	public final void showTipDialog() {
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View layout = inflater
				.inflate(R.layout.dorm_notifi_tip, null);
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		final TextView tvdorminfo = (TextView) layout
				.findViewById(R.id.txt_dorm_info);
		final LinearLayout btnKnow = (LinearLayout) layout
				.findViewById(R.id.notify_known);

		tvdorminfo.setText(message);
		dialog.setView(layout);
		dialog.setCancelable(false);
		dialog.show();
		btnKnow.setOnClickListener(new KnownClickListener(this, dialog));
	}
}
