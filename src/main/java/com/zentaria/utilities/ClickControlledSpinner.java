package com.zentaria.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A Spinner that carries the listener SpinnerWorker reads when the spinner is clicked.
 */
public class ClickControlledSpinner extends Spinner {

	SpinnerListener clickListener;

	public ClickControlledSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
