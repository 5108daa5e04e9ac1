package com.zentaria.ess;

final class BaseActivityResultCallback implements com.zentaria.utilities.ScreenStateListener {
	final com.zentaria.ess.BaseActivity activity;
	
	BaseActivityResultCallback(com.zentaria.ess.BaseActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onScreenStateChanged(boolean screenOn) {
    	// Screen on stops the music through the static stopMusic(). Screen off starts it on this
    	// activity.
    	if (screenOn) {
    		com.zentaria.ess.BaseActivity.stopMusic();
        } else {
        	activity.startMusic();
        }
    }
}
