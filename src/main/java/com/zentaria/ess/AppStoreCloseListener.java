/*
 * Click listener that closes the AppStoreActivity it was built with by calling finish().
 */
package com.zentaria.ess;

import android.view.View;

final class AppStoreCloseListener implements View.OnClickListener {
	final AppStoreActivity activity;
	
	AppStoreCloseListener(AppStoreActivity activity){
		this.activity = activity;
	}
    @Override
    public final void onClick(View view) {
    	activity.finish();
    }
}
