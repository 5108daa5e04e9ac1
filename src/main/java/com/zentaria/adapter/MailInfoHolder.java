/*
 * Caches the three views of one mail-info row so MailInfoAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.zentaria.adapter;

import android.widget.EditText;
import android.widget.TextView;

public final class MailInfoHolder {

	public MailInfoHolder(MailInfoAdapter mailInfoAdapter) {
		adapter = mailInfoAdapter;
	}

	public TextView dormNameView;
	public EditText addressView;
	public TextView postcodeView;
	final MailInfoAdapter adapter;
}
