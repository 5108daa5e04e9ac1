/*
 * Callback that ScreenStateReceiver calls with true on screen-on and false on screen-off.
 */
package com.zentaria.utilities;

/**
 * 监控屏幕状态
 */
public interface ScreenStateListener {
	public abstract void onScreenStateChanged(boolean isOn);
}
