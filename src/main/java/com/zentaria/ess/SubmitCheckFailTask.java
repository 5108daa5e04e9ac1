/*
 * Sends a check-failure report for a repair list entry in the background and hands the reply to
 * DormRepairReback. The constructor creates a loading dialog that onPreExecute shows.
 * doInBackground posts Sys_Set_CheckFail with the list number, failure text, image and employee
 * number. onPostExecute decrypts the comma-separated reply, passes its parts and the first part as
 * an integer to onListResult, then closes the dialog.
 */
package com.zentaria.ess;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class SubmitCheckFailTask extends AsyncTask
{	
	
	public SubmitCheckFailTask(DormRepairReback paramDormRepairReback, String paramString1, String paramString2,String paramString3, String paramString4)
	{
		reback = paramDormRepairReback;
		empNo = paramString1;
		listNo = paramString2;
		failInfo = paramString3;
		img = paramString4;
		
		progressDialog = DialogHelper.createLoadingDialog(paramDormRepairReback);
	}
	
	final DormRepairReback reback;
	ProgressDialog progressDialog;

	private String empNo = "";
	private String listNo = "";
	private String failInfo = "";
	private String img = "";
	
	/**
	 * Holds the decrypted reply from the latest onPostExecute.
	 */
	private String result = "";

	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams)
	{
		List localList = new ArrayList();
		localList.add(new BasicNameValuePair("method", "Sys_Set_CheckFail"));
		localList.add(new BasicNameValuePair("ListNo", listNo));
		localList.add(new BasicNameValuePair("FailInfo",failInfo));
		localList.add(new BasicNameValuePair("Img", img));
		localList.add(new BasicNameValuePair("EmpNo", empNo));
		

		return new RequestBuilder().request(localList);
	}

	@Override
	protected final void onPostExecute(Object paramObject)
	{
		String str = (String)paramObject;
		super.onPostExecute(str);
		try
		{
			ArrayList list = new ArrayList();
			result = DesTool.decrypt(str);			
			String[] arrayOfString = result.split(",");
			// The loop collects every part, then calls onListResult once; a reply of "1,ok" gives
			// the list [1, ok] and code 1.
			for (int i = 0;; i++)
			{
				if (i >= arrayOfString.length)
				{
					reback.onListResult(list, Integer.parseInt(arrayOfString[0]));
					break;
				}
				list.add(arrayOfString[i]);
			}
		}
		catch (Exception localException)
		{
		}
		
		// This also runs when decryption or parsing throws, because the catch above drops the
		// error; onListResult is not called in that case.
		if (this.progressDialog.isShowing())
			this.progressDialog.dismiss();
	}
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		if (!this.progressDialog.isShowing())
			this.progressDialog.show();
	}
}
