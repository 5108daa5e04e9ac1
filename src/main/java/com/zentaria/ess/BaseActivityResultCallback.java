package com.zentaria.ess;

final class BaseActivityResultCallback implements com.zentaria.utilities.ScreenStateListener {
	final com.zentaria.ess.BaseActivity activity;
	
	BaseActivityResultCallback(com.zentaria.ess.BaseActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onScreenStateChanged(boolean screenOn) {
    	// Screen on shows the gesture unlock through the static showGestureUnlock(). Screen off
    	// marks this activity's app as left through startMusic().
    	if (screenOn) {
    		com.zentaria.ess.BaseActivity.showGestureUnlock(activity);
        } else {
        	activity.startMusic();
        }
    }
}
