/*
 * Hides the unsupport animation text; SpitHandler posts it 1000 ms after a successful unsupport.
 */
package com.zentaria.adapter;

import android.view.View;

final class HideUnsupportRunnable implements Runnable {
	private SpitHandler handler;
	
	HideUnsupportRunnable(SpitHandler _handler) {
		handler = _handler;
	}
	
	public final void run() {
	    this.handler.host.unsupportAnimationText.setVisibility(View.INVISIBLE);
	}
}
