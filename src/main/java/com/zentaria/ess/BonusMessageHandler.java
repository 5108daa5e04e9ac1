package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zentaria.utilities.DialogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on the handler's thread and applies UI updates for BonusActivity by what code: 1 ends the
 * intro animation, 2 draws a count-up frame, 3 shows a fetched result, 4 shows empty amounts, 5
 * shows the final texts. Any exception, such as a wrong obj type, is swallowed by the outer catch.
 */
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
				this.activity.gifView.destroyDrawingCache();
				this.activity.gifView.stopGif();
				this.activity.myLayout.removeView(this.activity.gifView);
				this.activity.mainLayout.setVisibility(View.VISIBLE);
				// An empty title means the fetch has not finished yet. Show the loading dialog and
				// set started so DailyIssueFetcher posts 3 itself when it completes. Otherwise
				// post 3 now with the stored result.
				if (!this.activity.started)
				{
					if ((this.activity.title == null) || (this.activity.title.equals("")))
					{
						this.activity.getString(R.string.loading_please_wait);
						this.activity.progressDialog = DialogHelper.createLoadingDialog(this.activity);
						this.activity.progressDialog.show();
						this.activity.started = true;
					}
					else
					{
						Message qwer = new Message();
						qwer.what = 3;
						qwer.obj = this.activity.title;
						this.activity.handler.sendMessage(qwer);
					}
				}
				else
				{
					// started already set here means the fetcher gave up with no data, so only
					// empty amounts are shown.
					Message qwer = new Message();
					qwer.what = 4;
					this.activity.handler.sendMessage(qwer);
				}
				break;
			
			case 2:
				// The order is in, month, today, day, other. A -1 entry leaves that text as it is.
				int[] dasd = (int[])message.obj;
	            if (dasd[0] != -1)
	            {
	              this.activity.inMoneyText.setText(String.valueOf(dasd[0]));
	            }
	            if (dasd[1] != -1)
	            {
	              this.activity.monthMoneyText.setText(String.valueOf(dasd[1]));
	            }
	            if (dasd[2] != -1)
	            {
	              this.activity.todayMoneyText.setText(String.valueOf(dasd[2]));
	            }
	            if (dasd[3] != -1)
	            {
	              this.activity.dayMoneyText.setText(String.valueOf(dasd[3]));
	            }
	            if (dasd[4] != -1)
	            {
	              this.activity.otherMoneyText.setText(String.valueOf(dasd[4]));
	            }
	            break;
            	
			case 3:
				String s = (String)message.obj;
				if (this.activity.progressDialog != null) {
					this.activity.progressDialog.dismiss();
				}
				try
				{
					// Only the first DailyIssue entry is used. An empty array leaves the amounts
					// and data untouched. T_LIST holds a nested JSON string, parsed into data.
					JSONArray reta = new JSONObject(s).getJSONArray("DailyIssue");
					if (reta.length() > 0)
					{
						JSONObject dssda = (JSONObject)reta.get(0);
						this.activity.showMoney(dssda.getString("T_AMT"), dssda.getString("M_TOTAL"), dssda.getString("T_BONUS"), dssda.getString("T_SALARY"), dssda.getString("T_OVERTIME"));
						String asd = dssda.getString("T_LIST");
						this.activity.data = new JSONObject(asd);
					}
				}
				catch (JSONException e)
				{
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
				// An empty value is shown as "0". String.valueOf turns null into "null" rather
				// than throwing.
				this.activity.inMoneyText.setText(String.valueOf(asdas[0]).equals("") ? "0" : String.valueOf(asdas[0]));
	            this.activity.monthMoneyText.setText(String.valueOf(asdas[1]).equals("") ? "0" : String.valueOf(asdas[1]));
	            this.activity.todayMoneyText.setText(String.valueOf(asdas[2]).equals("") ? "0" : String.valueOf(asdas[2]));
	            this.activity.dayMoneyText.setText(String.valueOf(asdas[3]).equals("") ? "0" : String.valueOf(asdas[3]));
	            this.activity.otherMoneyText.setText(String.valueOf(asdas[4]).equals("") ? "0" : String.valueOf(asdas[4]));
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
