/*
 * A thread bound to one ClickControlledSpinner; its run only reads that spinner's clickListener
 * into a local.
 */
package com.zentaria.utilities;

final class SpinnerWorker extends Thread {

	final ClickControlledSpinner spinner;
	
	SpinnerWorker(ClickControlledSpinner spinner) {
		this.spinner = spinner;
	}

	@Override
	public final void run() {
		SpinnerListener listener = this.spinner.clickListener;
	}
}
