/*
 * Loads one page of spit entries for an employee on a background thread, requesting 20 per page,
 * and hands them to SpitController. Page 1 replaces host.questions, while any later page clears
 * and refills host.newQuestions. Message 58 carries the page number in arg1 so the handler knows
 * which list holds the result. JSON errors still send 58, with that list empty; other exceptions
 * send 999.
 */
package com.zentaria.utilities;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import com.zentaria.model.Spit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 吐槽網路服務
 *
 */
final class SpitUserLoadThread extends Thread {
	final SpitController host;

	private int pageIndex;//頁次
	private String empNo;//工號 
	public SpitUserLoadThread(SpitController paramSpitController,
			int paramInt, String paramString) {
		this.host = paramSpitController;
		this.pageIndex = paramInt;
		this.empNo = paramString;
	}

	@Override
	public final void run() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method","Get_SpitUserInfo"));
		// String.valueOf returns a String unchanged, except that a null empNo is sent as the text
		// "null".
		nameValuePairs.add(new BasicNameValuePair("empno",String.valueOf(this.empNo)));
		nameValuePairs.add(new BasicNameValuePair("pageindex",String.valueOf(this.pageIndex)));
		nameValuePairs.add(new BasicNameValuePair("pagesize",String.valueOf(20)));
		String requstResultString = new RequestBuilder().request(nameValuePairs);
		try {

			requstResultString = DesTool.decrypt(requstResultString);
			JSONObject jsonObject = new JSONObject(requstResultString);
			JSONArray jsonArray = jsonObject.getJSONArray("SpitUserInfo");
			String strspitId = "";
			String strSupport = "";
			String strempName = "";
			String strempPhoto = "";
			String strspitInfo = "";
			String strflag = "";
			String strcreateDate = "";
			// For later pages, newQuestions must already exist because it is cleared in place; if
			// it is null, clear throws and the catch below sends 999.
			if(this.pageIndex == 1)
			{
				this.host.questions = new ArrayList();
			}
			else
			{
				this.host.newQuestions.clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject userObject = jsonArray.getJSONObject(i);
				strspitId = userObject.getString("SPITID");
				strSupport = userObject.getString("SUPPORTNUM");
				strempName = userObject.getString("EMPNAME");
				strempPhoto = userObject.getString("EMPPHOTO");
				strspitInfo = userObject.getString("SPITINFO");
				strflag = userObject.getString("FLAG");
				strcreateDate = userObject.getString("CREATEDATE");
				
				// Each JSON object needs all seven keys. A missing key throws JSONException, and
				// the catch below discards the page.
				if(this.pageIndex == 1)
				{
					this.host.questions.add(new Spit(strspitId,strSupport,strempName,strempPhoto,strspitInfo,strflag,strcreateDate));
				}
				else
				{
					this.host.newQuestions.add(new Spit(strspitId,strSupport,strempName,strempPhoto,strspitInfo,strflag,strcreateDate));	
				}
			}
			Message localMessage = new Message();
			localMessage.what = 58;
			localMessage.arg1 = this.pageIndex;
			this.host.handler.sendMessage(localMessage);
		} catch (JSONException e) {
			System.out.println("轉型錯誤!");
			if(this.pageIndex == 1)
			{
				this.host.questions = new ArrayList<Spit>();
			}
			else
			{
				this.host.newQuestions = new ArrayList<Spit>();
			}
			Message localMessage = new Message();
			localMessage.what = 58;
			localMessage.arg1 = this.pageIndex;
			this.host.handler.sendMessage(localMessage);
			e.printStackTrace();
		} catch (Exception e) {
			// Message 999 carries no page number in arg1.
			Message localMessage = new Message();
			localMessage.what = 999;
			this.host.handler.sendMessage(localMessage);

		}
	}
}
