/*
 * Click handler for a tile that launches another app if its package is installed, and otherwise
 * opens AppStoreActivity. Both paths first store the tile's flag in center.lastItemCode and its
 * params through AppPrefs.setLastTag. The log task started afterwards reads those values:
 * AppVisitLogTask after a launch, AppClickLogTask before the store page.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.zentaria.utilities.AppPrefs;

final class AppLaunchClickListener implements android.view.View.OnClickListener {
	final MemberCenter center;
	private final String packageName;
	private final String className;
	private final String params;
	private final String flag;
	private final String url;

	AppLaunchClickListener(MemberCenter ma, String packageName, String className,
					 String params, String flag, String url) {
		center = ma;
		this.packageName = packageName;
		this.className = className;
		this.params = params;
		this.flag = flag;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		// The logs name the tapped app: its code and the PARAMS it is started with.
		center.lastItemCode = flag;
		AppPrefs.setLastTag(params);
		if (center.isPackageInstalled(packageName)) {
			Intent intent = new Intent();
			intent.setClassName(packageName, className);
			intent.putExtra("PARAMS", params);
			center.startActivity(intent);

			try {
				// The version name comes from the installed package. If the lookup fails, the app
				// has already been started and only the visit log is skipped.
				PackageInfo packageInfo = center.getPackageManager().getPackageInfo(packageName, 0);
				String versionName = packageInfo.versionName;
				new Thread(new AppVisitLogTask(center, versionName, center.lastItemCode)).start();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent(center, AppStoreActivity.class);
			intent.putExtra("FLAG", flag);
			intent.putExtra("title", url);
			// The log runs on its own thread, so it is not ordered with the store activity's
			// start.
			new Thread(new AppClickLogTask(center, url)).start();
			center.startActivity(intent);
		}
	}
}
