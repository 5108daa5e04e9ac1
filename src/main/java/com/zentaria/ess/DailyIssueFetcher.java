/*
 * Requests today's daily issue for the activity's user and stores the decrypted reply in
 * dailyIssueJson. Message 3 is posted here only if started is already true; otherwise
 * BonusMessageHandler's code 1 posts it later from the stored string. A null or empty reply, or
 * any exception, posts message 4 and sets started.
 */
package com.zentaria.ess;

import android.os.Message;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class DailyIssueFetcher implements Runnable 
{
	final BonusActivity activity;

	DailyIssueFetcher(BonusActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		try
		{
			List params = new ArrayList();
			params.add(new BasicNameValuePair("method", "Sys_Get_DailyIssue"));
			params.add(new BasicNameValuePair("EmpNo", this.activity.userId));
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Start and end are both today, in yyyy-MM-dd form.
			params.add(new BasicNameValuePair("StartDate", dateFormat.format(new Date())));
			params.add(new BasicNameValuePair("EndDate", dateFormat.format(new Date())));
			activity.dailyIssueJson = DesTool.decrypt(new RequestBuilder().request(params));
			if ((activity.dailyIssueJson == null) || (activity.dailyIssueJson.equals("")))
			{
				Message message = new Message();
				message.what = 4;
				activity.handler.sendMessage(message);
				// started is set after posting 4, so a later code 1 also takes the failure path.
				activity.started = true;
				return;
			}
			if (activity.started)
			{
				Message message = new Message();
				message.what = 3;
				message.obj = activity.dailyIssueJson;
				activity.handler.sendMessage(message);
			}
		}
		catch (Exception e)
		{
			Message message = new Message();
			message.what = 4;
			activity.handler.sendMessage(message);
			activity.started = true;
		}
	}
}
