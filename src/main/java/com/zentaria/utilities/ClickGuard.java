/*
 * Reports a click as too fast when under 800 ms have passed since the last accepted click.
 * Rejected clicks leave the shared static timestamp unchanged.
 */
package com.zentaria.utilities;

/**
 * 防止視圖快速點擊
 * 
 */
public final class ClickGuard {
	private static long lastClickTime;

	public static boolean isFastClick() {
		long l = System.currentTimeMillis();
		long l2 = l - lastClickTime;
		if (l2 < 800L)
			return true;
		lastClickTime = l;
		return false;
	}
}
