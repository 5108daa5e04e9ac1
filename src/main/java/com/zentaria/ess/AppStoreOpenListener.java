/*
 * On click, opens the activity's downloadUrl with an ACTION_VIEW intent, then starts a thread
 * running AppDownloadLogTask; if parsing or startActivity throws, the log thread never starts and
 * the stack trace is printed.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AppStoreOpenListener implements View.OnClickListener {
	final AppStoreActivity activity;
	
	AppStoreOpenListener(AppStoreActivity activity){
		this.activity = activity;
	}
    @Override
    public final void onClick(View view) {
    	try{
			Uri uri = Uri.parse(activity.downloadUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			activity.startActivity(intent);
			new Thread(new AppDownloadLogTask(activity)).start();
		}catch(Exception ex){
			ex.printStackTrace();
		}
    }
}
