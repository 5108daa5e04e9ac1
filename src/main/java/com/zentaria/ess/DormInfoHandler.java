package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * SZDormRepairMain's twin of MainInfoHandler: shows what DormInfoThread loaded.
 */
final class DormInfoHandler extends Handler
{
	DormInfoHandler(DormInfoThread paramDormInfoThread)
	{
		thread = paramDormInfoThread;
	}

	final DormInfoThread thread;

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
			// 54 covers both success and JSON failure, so the pager updates only when userInfo is
			// set.
			if (thread.main.userInfo != null)
			{
				thread.main.dormInfoPager.bindDormInfo(thread.main.userInfo, thread.main.dormNo);
				SZDormRepairMain.updateMessageCount(thread.main);
			}
			if (thread.main.progressDialog.isShowing())
				thread.main.progressDialog.dismiss();
			break;

		default:
			break;
		}
	}
}
