/*
 * Hides the support animation text; SpitHandler posts it 1000 ms after a successful support.
 */
package com.zentaria.adapter;

import android.view.View;

final class HideSupportRunnable implements Runnable {
	private SpitHandler handler;
	
	HideSupportRunnable(SpitHandler _handler) {
		handler = _handler;
	}
	
	public final void run() {
	    this.handler.host.animationText.setVisibility(View.INVISIBLE);
	}
}
