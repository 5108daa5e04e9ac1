/*
 * Stores the advice code matching the selected spinner position into the given AddAdvice by
 * indexing advice.menuItems, and leaves the code unchanged when the selection clears.
 */
package com.zentaria.ess;

import android.view.View;
import android.widget.AdapterView;

final class AddAdviceItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final AddAdvice advice;
	
	AddAdviceItemSelectedListener(AddAdvice advice){
		this.advice = advice;
	}
	
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    	advice.adviceCode = advice.menuItems[position];
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
