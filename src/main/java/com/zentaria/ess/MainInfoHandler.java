/*
 * Takes the result codes that MainInfoThread posts and updates DormRepairMain. Code 54 binds the
 * fetched dorm info and refreshes message counts, and 999 shows an error toast; both close the
 * progress dialog.
 */
package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MainInfoHandler extends Handler
{
	MainInfoHandler(MainInfoThread paramMainInfoThread)
	{
		thread = paramMainInfoThread;
	}

	final MainInfoThread thread;
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{

		case 999:
			Toast.makeText(thread.main, thread.main.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
			if (thread.main.progressDialog.isShowing())
				thread.main.progressDialog.dismiss();
			break;

		case 54:
			// The thread also sends 54 after a JSON error without setting dormInfoView, and this
			// check guards that case.
			if (thread.main.dormInfoView != null)
			{
				thread.main.pagerAdapter.bindDormInfo(thread.main.dormInfoView,thread.main.defaultText);
				DormRepairMain.refreshMessageCounts(thread.main);
			}
			if (thread.main.progressDialog.isShowing())
				thread.main.progressDialog.dismiss();
			break;

		default:
			break;
		}
	}
}
