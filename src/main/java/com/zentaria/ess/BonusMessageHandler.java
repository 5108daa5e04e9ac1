/*
 * Updates BonusActivity's screen for five message codes posted by the bonus background work. Code
 * 1, from ResetViewTask, ends the GIF intro and hands off to the daily-issue result. Codes 3 and
 * 4, from DailyIssueFetcher or from code 1, show the fetched amounts or blanks. Codes 2 and 5,
 * from CountUpTask, animate the amounts and then set the final text. The handler shares the
 * started, dailyIssueJson and progressDialog fields with DailyIssueFetcher to decide who posts 3
 * once both the intro and the fetch are done. Any exception thrown while handling a message is
 * caught and dropped.
 */
package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zentaria.utilities.DialogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BonusMessageHandler extends Handler
{
	final BonusActivity activity;

	BonusMessageHandler(BonusActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message message)
	{
		try
		{
			switch (message.what)
			{
			case 1:
				// The GIF view is stopped and removed before the main layout is revealed.
				this.activity.gifView.destroyDrawingCache();
				this.activity.gifView.stopGif();
				this.activity.myLayout.removeView(this.activity.gifView);
				this.activity.mainLayout.setVisibility(View.VISIBLE);
				// An empty dailyIssueJson means the fetch has not finished yet. Show the loading dialog and
				// set started so DailyIssueFetcher posts 3 itself when it completes. Otherwise
				// post 3 now with the stored result.
				if (!this.activity.started)
				{
					if ((this.activity.dailyIssueJson == null) || (this.activity.dailyIssueJson.equals("")))
					{
						this.activity.progressDialog = DialogHelper.createLoadingDialog(this.activity);
						this.activity.progressDialog.show();
						this.activity.started = true;
					}
					else
					{
						Message next = new Message();
						next.what = 3;
						next.obj = this.activity.dailyIssueJson;
						this.activity.handler.sendMessage(next);
					}
				}
				else
				{
					// When started is already true, as DailyIssueFetcher leaves it after a failed
					// fetch, message 4 is posted to show blank amounts.
					Message next = new Message();
					next.what = 4;
					this.activity.handler.sendMessage(next);
				}
				break;
			
			case 2:
				// The five counters come in the order in, month, today, day, other. A value of -1
				// means that counter has finished, so its text is left as it was.
				int[] amounts = (int[])message.obj;
	            if (amounts[0] != -1)
	            {
	              this.activity.inMoneyText.setText(String.valueOf(amounts[0]));
	            }
	            if (amounts[1] != -1)
	            {
	              this.activity.monthMoneyText.setText(String.valueOf(amounts[1]));
	            }
	            if (amounts[2] != -1)
	            {
	              this.activity.todayMoneyText.setText(String.valueOf(amounts[2]));
	            }
	            if (amounts[3] != -1)
	            {
	              this.activity.dayMoneyText.setText(String.valueOf(amounts[3]));
	            }
	            if (amounts[4] != -1)
	            {
	              this.activity.otherMoneyText.setText(String.valueOf(amounts[4]));
	            }
	            break;
            	
			case 3:
				String s = (String)message.obj;
				// The loading dialog is dismissed only if one exists.
				if (this.activity.progressDialog != null) {
					this.activity.progressDialog.dismiss();
				}
				try
				{
					// Only the first DailyIssue entry is used, and an empty array leaves the
					// amounts and data untouched. T_LIST is itself a JSON string, so it is parsed
					// a second time into activity.data.
					JSONArray issues = new JSONObject(s).getJSONArray("DailyIssue");
					if (issues.length() > 0)
					{
						JSONObject issue = (JSONObject)issues.get(0);
						this.activity.showMoney(issue.getString("T_AMT"), issue.getString("M_TOTAL"), issue.getString("T_BONUS"), issue.getString("T_SALARY"), issue.getString("T_OVERTIME"));
						String listJson = issue.getString("T_LIST");
						this.activity.data = new JSONObject(listJson);
					}
				}
				catch (JSONException e)
				{
					// A missing key or malformed JSON falls back to blank amounts, the same as
					// code 4.
					e.printStackTrace();
					this.activity.showMoney("", "", "", "", "");
				}
				break;
			
			case 4:
				if (this.activity.progressDialog != null) 
				{
					this.activity.progressDialog.dismiss();
				}
				this.activity.showMoney("", "", "", "", "");
				break;
				
			case 5:
				String[] asdas = (String[])message.obj;
				// The final texts come in the same order as code 2. String.valueOf turns a null
				// element into "null", so only an empty string is shown as "0".
				this.activity.inMoneyText.setText(String.valueOf(asdas[0]).equals("") ? "0" : String.valueOf(asdas[0]));
	            this.activity.monthMoneyText.setText(String.valueOf(asdas[1]).equals("") ? "0" : String.valueOf(asdas[1]));
	            this.activity.todayMoneyText.setText(String.valueOf(asdas[2]).equals("") ? "0" : String.valueOf(asdas[2]));
	            this.activity.dayMoneyText.setText(String.valueOf(asdas[3]).equals("") ? "0" : String.valueOf(asdas[3]));
	            this.activity.otherMoneyText.setText(String.valueOf(asdas[4]).equals("") ? "0" : String.valueOf(asdas[4]));
	            // The toast layout is revealed only after the final values are set.
	            this.activity.toastLayout.setVisibility(View.VISIBLE);
		        break;
		        
			default:
				break;
			}
		}
		catch (Exception e)
		{
		}
	}
}
